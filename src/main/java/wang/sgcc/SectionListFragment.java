/*
 * Shows the sections of one chapter from a table, ordered by _id. Each row shows a section
 * heading, its content text and an optional HTML chart in a WebView. Rows are disabled, so taps do
 * nothing. The first visible position is saved on pause and restored on resume, in preferences
 * named after the table under the key title plus chapter. The adapter reads the cursor for as long
 * as the list is shown, so the DatabaseHandler is closed only in onDestroy.
 */
package wang.sgcc;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

@SuppressWarnings("deprecation")
public class SectionListFragment extends ListFragment {

	private DatabaseHandler databaseHandler = null;
	private String table = null;
	private String title = null;
	private String chapter = null;
	private ListView listView = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		databaseHandler = new DatabaseHandler(getActivity());
		Cursor cursor = databaseHandler.query(table, new String[] { "_id",
				"section", "content", "chart" }, "title=? AND chapter=?",
				new String[] { title, chapter }, null, null, "_id");

		// section, content and chart bind to title, content and webView in that order.
		SimpleCursorAdapter simpleCursorAdapter = new DisabledSimpleCursorAdapter(
				getActivity(), R.layout.list_item, cursor, new String[] {
						"section", "content", "chart" }, new int[] {
						R.id.title, R.id.content, R.id.webView },
				SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		simpleCursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				boolean ret = false;
				// Index 3 is "chart" in the projection {_id, section, content, chart}. Returning
				// false for other columns lets the adapter's default binding set their text.
				if (columnIndex == 3) {
					String chart = cursor.getString(columnIndex);
					WebView webView = (WebView) view;
					// Rows are recycled, so visibility is set both ways; a null or empty chart
					// hides the WebView.
					if (null == chart || chart.isEmpty()) {
						webView.setVisibility(View.GONE);
					} else {
						webView.setVisibility(View.VISIBLE);
						webView.loadDataWithBaseURL(null, chart, "text/html",
								"utf-8", null);
					}
					// Returning true stops the default binding from also handling the WebView.
					ret = true;
				}
				return ret;
			}
		});
		setListAdapter(simpleCursorAdapter);
		listView = getListView();
		listView.setDivider(null);
		listView.setFastScrollEnabled(true);
	}

	@Override
	public void onResume() {
		// Example: title "A" and chapter "B" give the key "AB"; the default of -1 means nothing
		// was saved, and the list stays at the top.
		int position = getActivity().getSharedPreferences(table,
				Context.MODE_PRIVATE).getInt(title + chapter, -1);
		if (position != -1)
			listView.setSelection(position);
		super.onResume();
	}

	@Override
	public void onPause() {
		// Only the first visible row is stored, not its pixel offset, so the restored view lines
		// up at a row start.
		int position = listView.getFirstVisiblePosition();
		SharedPreferences.Editor editor = getActivity().getSharedPreferences(
				table, Context.MODE_PRIVATE).edit();
		editor.putInt(title + chapter, position);
		editor.commit();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		databaseHandler.close();
		super.onDestroy();
	}

	public SectionListFragment setTable(String table) {
		this.table = table;
		return this;
	}

	public SectionListFragment setTitle(String title) {
		this.title = title;
		return this;
	}

	public SectionListFragment setChapter(String chapter) {
		this.chapter = chapter;
		return this;
	}

	private class DisabledSimpleCursorAdapter extends SimpleCursorAdapter {

		public DisabledSimpleCursorAdapter(Context context, int layout,
				Cursor c, String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row reports disabled, so list rows cannot be selected or clicked.
			return false;
		}
	}
}
