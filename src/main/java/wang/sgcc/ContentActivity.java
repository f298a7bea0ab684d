/*
 * Shows one list screen chosen by the intent extras. When a "chapter" extra is present, it shows a
 * SectionListFragment for that table, title and chapter. Otherwise it reads "type" and shows a
 * TestListFragment. Up and back both leave with the reverse slide animation.
 */
package wang.sgcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

public class ContentActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		Intent intent = getIntent();
		String table = intent.getStringExtra("table");
		String title = intent.getStringExtra("title");
		String chapter = intent.getStringExtra("chapter");
		String type = null;
		// A "chapter" extra is sent only when ChapterListFragment listed the chapter column;
		// otherwise the extra is keyed "type".
		if (null != chapter) {
			SectionListFragment sectionListFragment = new SectionListFragment();
			sectionListFragment.setTable(table).setTitle(title)
					.setChapter(chapter).setRetainInstance(true);
			fragmentTransaction.replace(SGCCApplication.getContentViewCompat(),
					sectionListFragment);
		} else {
			type = intent.getStringExtra("type");
			TestListFragment testListFragment = new TestListFragment();
			testListFragment.setTable(table).setTitle(title).setType(type)
					.setRetainInstance(true);
			fragmentTransaction.replace(SGCCApplication.getContentViewCompat(),
					testListFragment);
		}
		// The bar shows whichever of chapter or type picked the fragment.
		actionBar.setTitle(chapter == null ? type : chapter);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.abc_slide_in_top,
				R.anim.abc_slide_out_bottom);
	}
}
