/*
 * Lists one column from a table, for the rows whose title equals the selection, and opens
 * ContentActivity for the tapped entry. The chained setters must run before the fragment is
 * attached, because onActivityCreated reads table, column and selection to run the query.
 */
package wang.sgcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ChapterListFragment extends ListFragment {

	private ArrayList<String> arrayList = null;
	private String selection = null;
	private String column = null;
	private String table = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());
		arrayList = databaseHandler.query(false, table, column,
				"title=?", new String[] { selection }, null, null, null, null);
		// The values are already copied into arrayList, so the handler can be closed before the
		// adapter is built.
		databaseHandler.close();

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_1,
				android.R.id.text1, arrayList);
		setListAdapter(arrayAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ContentActivity.class);
				// Example: "test_chapter_contents" becomes "test_chapter", and
				// "procedure_contents" becomes "procedure".
				intent.putExtra("table", table.replace("_contents", ""));
				intent.putExtra("title", selection);
				// The extra's key is the column name, so ContentActivity receives either "chapter"
				// or "type", and that decides which list it shows.
				intent.putExtra(column, arrayList.get(position));
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
			}
		});
	}

	public ChapterListFragment setSelection(String selection) {
		this.selection = selection;
		return this;
	}

	public ChapterListFragment setColumn(String column) {
		this.column = column;
		return this;
	}

	public ChapterListFragment setTable(String table) {
		this.table = table;
		return this;
	}
}
