/*
 * Robolectric tests of the first screen, started through Start.launch as Android would start it.
 * Two tabs sit over ViewPager pages that list the procedure titles and the test titles. Selecting
 * a tab moves the pager, and moving the pager selects the tab. A tapped title starts
 * ChapterActivity with table and title extras. They also check that a second Back within two
 * seconds exits and that the menu opens About, whose Up finishes it.
 */
package wang.sgcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Test
	public void tabsListTitlesAndFollowThePages() throws Exception {
		// Start.launch resolves the manifest's launcher activity, so this cast also checks that
		// LauncherActivity is the one started.
		LauncherActivity activity = (LauncherActivity) Start.launch();
		ActionBar actionBar = activity.getSupportActionBar();
		ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
		assertEquals(Arrays.asList("变电安全工作规程", "线路安全工作规程"),
				Start.items(Start.listOfPage(viewPager, 0)));
		assertEquals(Arrays.asList("变电安规试题", "线路安规试题"),
				Start.items(Start.listOfPage(viewPager, 1)));

		// Both directions are checked: tab to page, then page to tab.
		actionBar.selectTab(actionBar.getTabAt(1));
		assertEquals(1, viewPager.getCurrentItem());
		viewPager.setCurrentItem(0);
		assertEquals(0, actionBar.getSelectedNavigationIndex());

		ListView listView = Start.listOfPage(viewPager, 1);
		// Row 1 of page 1 is the line test title; its intent carries that page's table,
		// test_contents, and the tapped title.
		listView.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("test_contents", intent.getStringExtra("table"));
		assertEquals("线路安规试题", intent.getStringExtra("title"));
	}

	@Test
	public void secondBackWithinTwoSecondsFinishes() throws Exception {
		LauncherActivity activity = (LauncherActivity) Start.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back is consumed: it shows the exit toast and leaves the activity running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(activity.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterTwoSecondsShowsTheToastAgain() throws Exception {
		LauncherActivity activity = (LauncherActivity) Start.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// A sleep of 2100 ms, just past the two-second window, makes the second Back count as a
		// first one, so a second toast shows and nothing finishes.
		Thread.sleep(2100);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuOpensAboutWhichGoesBackWithUp() throws Exception {
		LauncherActivity activity = (LauncherActivity) Start.launch();
		// item1 in the launcher menu opens AboutActivity.
		shadowOf(activity).clickMenuItem(R.id.item1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// AboutActivity sets a bare TextView as its content, so that view is child 0 of
		// android.R.id.content.
		TextView textView = (TextView) ((ViewGroup) about
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), textView.getText().toString());
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}
}
