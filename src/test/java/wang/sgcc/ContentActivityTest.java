/*
 * Robolectric tests for ContentActivity, driven by intents taken from a tap on a real
 * ChapterActivity row, so the extras match what ChapterActivity sends. A procedure chapter lists
 * its sections as Cursor rows that ignore taps, and only the second row shows its webView. The
 * first visible row is restored in a brand-new activity built from the same intent. A question
 * type from test_contents lists numbered questions, and a tap toggles each answer.
 */
package wang.sgcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	/** The intent that ChapterActivity sends for one of its rows. */
	private static Intent contentIntent(String table, String title, int position) {
		// A whole ChapterActivity is set up only to capture its outgoing intent; position picks
		// the row and is passed as both position and id.
		ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class,
				ChapterActivityTest.chapterIntent(table, title)).setup().get();
		ChapterActivityTest.list(chapter).performItemClick(null, position, position);
		return shadowOf(chapter).getNextStartedActivity();
	}

	private static List<String> column(ListAdapter listAdapter, String column) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each adapter item is a Cursor moved to row i, so the named column is read from that
			// row; getColumnIndexOrThrow fails the test if the column is missing.
			Cursor cursor = (Cursor) listAdapter.getItem(i);
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
		}
		return values;
	}

	@Test
	public void chapterListsItsSectionsAndKeepsThePlace() {
		Intent intent = contentIntent("procedure_contents", "变电安全工作规程", 0);
		ActivityController<ContentActivity> controller = Robolectric.buildActivity(
				ContentActivity.class, intent).setup();
		ContentActivity activity = controller.get();
		// The tapped chapter's text becomes the action bar title.
		assertEquals("第一章 总则", activity.getSupportActionBar().getTitle());
		ListView listView = ChapterActivityTest.list(activity);
		ListAdapter listAdapter = listView.getAdapter();
		assertEquals(Arrays.asList("1.1 目的", "1.2 设备不停电时的安全距离", "1.3 人员要求",
				"1.4 违章处理", "1.5 新技术", "1.6 解释"), column(listAdapter, "section"));
		// Collects each row's webView visibility while checking that no row is enabled, so section
		// rows take no taps.
		int[] webViewVisibility = new int[listAdapter.getCount()];
		for (int i = 0; i < listAdapter.getCount(); i++) {
			assertFalse(listAdapter.isEnabled(i));
			webViewVisibility[i] = listAdapter.getView(i, null, listView)
					.findViewById(R.id.webView).getVisibility();
		}
		// Only the second section, 1.2, shows its webView; every other row keeps it GONE.
		assertEquals(Arrays.toString(new int[] { View.GONE, View.VISIBLE, View.GONE,
				View.GONE, View.GONE, View.GONE }), Arrays.toString(webViewVisibility));

		// Scrolled to the end, the first visible row is saved on pause and shown again later.
		listView.setSelection(listAdapter.getCount() - 1);
		// Idling lets the selection be laid out before the first visible position is read.
		shadowOf(Looper.getMainLooper()).idle();
		int first = listView.getFirstVisiblePosition();
		// first above 0 keeps the check meaningful, since a list that restores nothing would also
		// be at 0.
		assertTrue(first > 0);
		// The old activity is fully destroyed and a new one is built rather than recreated, so the
		// restored position cannot come from saved instance state.
		controller.pause().stop().destroy();
		activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		assertEquals(first, ChapterActivityTest.list(activity).getFirstVisiblePosition());
	}

	@Test
	public void typeListsItsQuestionsWithAnswersShownByTapping() {
		Intent intent = contentIntent("test_contents", "变电安规试题", 0);
		ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent)
				.setup().get();
		assertEquals("单选题", activity.getSupportActionBar().getTitle());
		ListView listView = ChapterActivityTest.list(activity);
		ListAdapter listAdapter = listView.getAdapter();
		// The number column holds question numbers as strings, here 1 and 2.
		assertEquals(Arrays.asList("1", "2"), column(listAdapter, "number"));

		// A null convertView makes getView inflate a fresh row on each call, so each row reflects
		// the current toggle state rather than a reused view.
		View row = listAdapter.getView(0, null, listView);
		assertEquals(column(listAdapter, "question").get(0),
				((TextView) row.findViewById(R.id.content)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.answer).getVisibility());
		// The first tap on row 0 shows its answer, C, while row 1 stays hidden; the second tap
		// hides it again.
		listView.performItemClick(row, 0, 0);
		row = listAdapter.getView(0, null, listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.answer).getVisibility());
		assertEquals("C", ((TextView) row.findViewById(R.id.answer)).getText().toString());
		assertEquals(View.GONE, listAdapter.getView(1, null, listView)
				.findViewById(R.id.answer).getVisibility());
		listView.performItemClick(row, 0, 0);
		assertEquals(View.GONE, listAdapter.getView(0, null, listView)
				.findViewById(R.id.answer).getVisibility());
	}
}
