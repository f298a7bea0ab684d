/*
 * Reads a table name and a title from the launching intent and shows a ChapterListFragment that
 * lists rows for that title. For procedure_contents it lists the "chapter" column of that table
 * and offers no menu. For other tables it lists the "type" column, from either the given table or
 * test_chapter_contents. The choice between them is made in a SingleChoiceDialogFragment opened
 * from the options menu. whichFragment holds the current choice, is kept across recreation in the
 * saved-instance bundle, and changeFragment keeps it in step with the dialog's checked item.
 */
package wang.sgcc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

public class ChapterActivity extends ActionBarActivity {

	private String table = null;
	private String title = null;
	// 当前选中的分类（对应分类对话框中的选项序号）
	private int whichFragment = 0;
	/**
	 * Created by the first changeFragment call, so it stays null for procedure_contents; that
	 * table gets no menu, so the dialog cannot be opened there.
	 */
	private SingleChoiceDialogFragment singleChoiceDialogFragment = null;
	private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				// Cancel puts the dialog's checked item back to the applied choice, so a discarded
				// selection is not shown the next time it opens.
				singleChoiceDialogFragment.setItem(whichFragment);
				break;
			case DialogInterface.BUTTON_POSITIVE:
				// OK applies whatever row was last tapped in the dialog.
				changeFragment(singleChoiceDialogFragment.getItem());
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		table = intent.getStringExtra("table");
		title = intent.getStringExtra("title");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(title);
		actionBar.setDisplayShowHomeEnabled(false);
		if (null != savedInstanceState) {
			// Restores the applied choice after recreation; it defaults to 0, the first
			// classification.
			whichFragment = savedInstanceState.getInt("whichFragment", 0);
		}
		// procedure_contents 只按章节读取，没有分类选择
		if (table.equals("procedure_contents")) {
			ChapterListFragment chapterListFragment = new ChapterListFragment()
					.setTable(table).setSelection(title).setColumn("chapter");
			replaceFragment(chapterListFragment);
		} else {
			// The first call always builds a list, even when which equals whichFragment, because
			// the dialog does not exist yet.
			changeFragment(whichFragment);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (table.equals("procedure_contents")) {
			// Returning false shows no options menu for this table.
			return false;
		} else {
			getMenuInflater().inflate(R.menu.menu, menu);
			return true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.item1:
			singleChoiceDialogFragment.show(getSupportFragmentManager(), null);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("whichFragment", whichFragment);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The reverse of the slide_in_bottom/slide_out_top pair used when this screen was opened.
		overridePendingTransition(R.anim.abc_slide_in_top,
				R.anim.abc_slide_out_bottom);
	}

	private void replaceFragment(Fragment fragment) {
		// A retained fragment keeps its table, column and selection fields when the activity is
		// recreated.
		fragment.setRetainInstance(true);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(SGCCApplication.getContentViewCompat(),
				fragment);
		fragmentTransaction.commit();
	}

	public void changeFragment(int which) {
		// After the first call, choosing the category that is already shown returns early instead
		// of rebuilding the list.
		if (null == singleChoiceDialogFragment) {
			singleChoiceDialogFragment = new SingleChoiceDialogFragment();
			singleChoiceDialogFragment.setOnClickListener(onClickListener);
			singleChoiceDialogFragment.setItem(which);
		} else if (which == whichFragment) {
			return;
		}
		whichFragment = which;
		ChapterListFragment chapterListFragment = new ChapterListFragment()
				.setSelection(title).setColumn("type");
		// Example: which 0 lists "type" from the intent's table; which 1 lists "type" from
		// test_chapter_contents for the same title.
		switch (which) {
		case 0:
			chapterListFragment.setTable(table);
			break;
		case 1:
			chapterListFragment.setTable("test_chapter_contents");
			break;
		}
		replaceFragment(chapterListFragment);
	}
}
