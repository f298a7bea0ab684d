/*
 * Robolectric tests that start ChapterActivity with the intent the launcher sends, and read its
 * list from the ListFragment in android.R.id.content. A procedure table shows its chapters and no
 * options menu. A test table first shows question types, and its classification dialog switches
 * the list to chapters. A confirmed choice lasts through a later Cancel and through activity
 * recreation. Up in both ChapterActivity and ContentActivity finishes with slide animations.
 * ContentActivityTest reuses chapterIntent and list.
 */
package wang.sgcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

	/** The intent that a tap on a title in the launcher sends. */
	static Intent chapterIntent(String table, String title) {
		// The extras table and title are the activity's only inputs; the tests pass
		// procedure_contents or test_contents as table and expect title on the action bar.
		return new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
				.putExtra("table", table).putExtra("title", title);
	}

	static ListView list(ActionBarActivity activity) {
		// Idling the main looper first runs pending posted work, such as fragment transactions, so
		// the list fragment is in place before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		// The activity's list is expected to be a ListFragment placed in android.R.id.content; any
		// other fragment type there makes this cast fail the test.
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(
				android.R.id.content)).getListView();
	}

	@Test
	public void procedureTitleListsItsChaptersWithoutMenu() {
		ChapterActivity activity = Robolectric.buildActivity(ChapterActivity.class,
				chapterIntent("procedure_contents", "变电安全工作规程")).setup().get();
		assertEquals("变电安全工作规程", activity.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("第一章 总则", "第二章 保证安全的组织措施"),
				Start.items(list(activity)));
		// False from onCreateOptionsMenu means a procedure table gets no options menu.
		assertFalse(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	/** Opens the classification dialog, as the menu item does. */
	private static AlertDialog openClassification(ChapterActivity activity) {
		// R.id.item1 is the menu item that opens the dialog; idling lets the dialog show, so
		// getLatestAlertDialog returns it.
		shadowOf(activity).clickMenuItem(R.id.item1);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void choose(AlertDialog dialog, int item, int button) {
		// Clicking the row whose position and id both equal item checks that choice; the button
		// then confirms or cancels it.
		dialog.getListView().performItemClick(null, item, item);
		dialog.getButton(button).performClick();
	}

	@Test
	public void classificationSwitchesTypesAndSurvivesRecreation() {
		ActivityController<ChapterActivity> controller = Robolectric.buildActivity(
				ChapterActivity.class, chapterIntent("test_contents", "变电安规试题")).setup();
		ChapterActivity activity = controller.get();
		assertEquals(Arrays.asList("单选题", "判断题"), Start.items(list(activity)));
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

		// Row 1 confirmed with OK switches the list from question types to chapters.
		choose(openClassification(activity), 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("第一章 总则", "第二章 保证安全的组织措施"),
				Start.items(list(activity)));

		// Row 0 picked but cancelled keeps the chapters, and reopening shows row 1 still checked,
		// so Cancel drops the pending pick.
		choose(openClassification(activity), 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("第一章 总则", "第二章 保证安全的组织措施"),
				Start.items(list(activity)));
		AlertDialog dialog = openClassification(activity);
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// recreate runs the full save and restore cycle, and the chapter view must come back after
		// it.
		activity = controller.recreate().get();
		assertEquals(Arrays.asList("第一章 总则", "第二章 保证安全的组织措施"),
				Start.items(list(activity)));
	}

	@Test
	public void upFinishesWithTheSlideTransition() {
		ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class,
				chapterIntent("procedure_contents", "线路安全工作规程")).setup().get();
		// Tapping row 0 yields the intent ChapterActivity starts, which is used to build a real
		// ContentActivity.
		list(chapter).performItemClick(null, 0, 0);
		Intent intent = shadowOf(chapter).getNextStartedActivity();
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent)
				.setup().get();
		// Content first, then chapter: each must finish with slide-in-top as the enter animation
		// and slide-out-bottom as the exit.
		for (ActionBarActivity activity : new ActionBarActivity[] { content, chapter }) {
			shadowOf(activity).clickMenuItem(android.R.id.home);
			assertTrue(activity.isFinishing());
			assertEquals(R.anim.abc_slide_in_top,
					shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.abc_slide_out_bottom,
					shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		}
	}
}
