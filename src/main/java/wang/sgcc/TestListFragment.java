/*
 * Lists the questions of one title and type, each with number, question and answer. Answers stay
 * hidden until their row is tapped, and tapping again hides them. hashSet holds the positions of
 * the rows whose answers are shown. It is recreated empty in every onActivityCreated, so revealed
 * answers are not kept. The scroll position is saved and restored as in SectionListFragment, keyed
 * by title plus type in preferences named after the table.
 */
package wang.sgcc;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;

@SuppressWarnings("deprecation")
public class TestListFragment extends ListFragment {

	private DatabaseHandler databaseHandler = null;
	private String table = null;
	private String title = null;
	private String type = null;
	private HashSet<Integer> hashSet = null;
	private ListView listView = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hashSet = new HashSet<Integer>();
		databaseHandler = new DatabaseHandler(getActivity());
		Cursor cursor = databaseHandler.query(table, new String[] { "_id",
				"number", "question", "answer" }, "title=? AND type=?",
				new String[] { title, type }, null, null, "_id");
		final SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(
				getActivity(), R.layout.test_list_item, cursor, new String[] {
						"number", "question", "answer" }, new int[] {
						R.id.title, R.id.content, R.id.answer },
				SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		simpleCursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				// Index 3 is "answer" in the projection. Returning false still lets the default
				// binding set its text; only the visibility is decided here.
				if (columnIndex == 3) {
					if (hashSet.contains(cursor.getPosition()))
						view.setVisibility(View.VISIBLE);
					else
						view.setVisibility(View.GONE);
				}
				return false;
			}

		});
		setListAdapter(simpleCursorAdapter);
		listView = getListView();
		listView.setDivider(null);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the tapped position: for example, tapping row 2 twice first shows its
				// answer and then hides it again.
				if (hashSet.contains(position))
					hashSet.remove(position);
				else
					hashSet.add(position);
				// Rebinds the visible rows so the view binder reapplies answer visibility from
				// hashSet.
				simpleCursorAdapter.notifyDataSetChanged();
			}

		});
	}

	@Override
	public void onResume() {
		int position = getActivity().getSharedPreferences(table,
				Context.MODE_PRIVATE).getInt(title + type, -1);
		if (position != -1)
			listView.setSelection(position);
		super.onResume();
	}

	@Override
	public void onPause() {
		int position = listView.getFirstVisiblePosition();
		SharedPreferences.Editor editor = getActivity().getSharedPreferences(
				table, Context.MODE_PRIVATE).edit();
		editor.putInt(title + type, position);
		editor.commit();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The cursor stays open while the list is shown, so the handler is closed only when the
		// fragment is destroyed.
		databaseHandler.close();
		super.onDestroy();
	}

	public TestListFragment setTable(String table) {
		this.table = table;
		return this;
	}

	public TestListFragment setTitle(String title) {
		this.title = title;
		return this;
	}

	public TestListFragment setType(String type) {
		this.type = type;
		return this;
	}
}
