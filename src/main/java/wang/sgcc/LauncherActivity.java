/*
 * A home screen with two action-bar tabs bound to a ViewPager. Each page is a LauncherListFragment
 * over its own table: procedure_contents first, then test_contents. The tab listener and the
 * page-change listener mirror each other: choosing a tab moves the pager, and swiping the pager
 * selects the tab. Both go by position, so tabs and adapter pages must be added in the same order.
 * Back exits only when pressed twice within two seconds.
 */
package wang.sgcc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class LauncherActivity extends ActionBarActivity {

	/**
	 * Time of the last Back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long exitTime = 0;
	private ViewPager mViewPager = null;

	/***
	 * 监听Tab的变化
	 */
	private ActionBar.TabListener tabListener = new ActionBar.TabListener() {

		/**
		 * 未选中
		 */
		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		/**
		 * 选中
		 */
		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// 切换Page
			mViewPager.setCurrentItem(tab.getPosition());
		}

		/**
		 * 不动
		 */
		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launcher);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);

		TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager());
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The table goes in an arguments bundle, which the fragment reads in onActivityCreated and
		// which survives recreation.
		Bundle bundle = new Bundle();
		bundle.putString("table", "procedure_contents");
		LauncherListFragment launcherListFragment = new LauncherListFragment();
		launcherListFragment.setArguments(bundle);
		tabFragmentPagerAdapter.addFragment(launcherListFragment);
		// This tab is added right after its fragment, so position 0 names both of them.
		actionBar.addTab(actionBar.newTab()
				.setText(R.string.tab_title_procedure)
				.setTabListener(tabListener));

		bundle = new Bundle();
		bundle.putString("table", "test_contents");
		launcherListFragment = new LauncherListFragment();
		launcherListFragment.setArguments(bundle);
		// Second page and second tab, both at position 1.
		tabFragmentPagerAdapter.addFragment(launcherListFragment);
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_title_test)
				.setTabListener(tabListener));

		mViewPager.setAdapter(tabFragmentPagerAdapter);
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// 当Page切换时，更新TabBar
						actionBar.setSelectedNavigationItem(position);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press 1500 ms after the toast finishes the activity; one 2500 ms after
			// shows the toast again and restarts the two-second window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.toast_exit,
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// Both the home button and the menu item open AboutActivity.
		case android.R.id.home:
		case R.id.item1:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
}
