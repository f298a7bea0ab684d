/*
 * Lists the title column of the table named in its "table" argument; tapping a title opens
 * ChapterActivity with that table and title. It also implements TabListener, attaching itself on
 * select and detaching on unselect. LauncherActivity passes its own tabListener to its tabs, not
 * this fragment.
 */
package wang.sgcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class LauncherListFragment extends ListFragment implements ActionBar.TabListener {

	String table = null;
	private ArrayList<String> arrayList = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Arguments must be set before attach and must hold "table"; LauncherActivity sets them
		// for both pages.
		table = getArguments().getString("table");

		DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());
		// The values are copied into arrayList, so the handler can be closed right after.
		arrayList = databaseHandler.query(true, table, "title", null, null,
				null, null, null, null);
		databaseHandler.close();

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_1,
				android.R.id.text1, arrayList);
		setListAdapter(arrayAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ChapterActivity.class);
				intent.putExtra("table", table);
				intent.putExtra("title", arrayList.get(position));
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// The fragment is put into the viewPager container only when it is not added yet; it is
		// attached in either case.
		if (!isAdded()) {
			ft.replace(R.id.viewPager, this);
		}
		ft.attach(this);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Detaching keeps the fragment instance so a later onTabSelected can attach it again.
		ft.detach(this);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
