package wang.sgcc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric as Android does and prints what the first screen shows. The
 * README's start command runs it; it asserts nothing, so the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Robolectric has made SGCCApplication from the manifest. This starts the activity that the
	 * manifest's MAIN/LAUNCHER intent resolves to.
	 */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(context, resolveInfo.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(resolveInfo.activityInfo.name).asSubclass(Activity.class),
				intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ListView listOfPage(ViewPager viewPager, int position) {
		return ((ListFragment) ((FragmentPagerAdapter) viewPager.getAdapter())
				.getItem(position)).getListView();
	}

	/** The rows that a list of strings shows. */
	static List<String> items(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			items.add((String) listAdapter.getItem(i));
		}
		return items;
	}

	@Test
	public void start() throws Exception {
		ActionBarActivity activity = (ActionBarActivity) launch();
		ActionBar actionBar = activity.getSupportActionBar();
		System.out.println(activity.getClass().getSimpleName());
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			System.out.println("tab " + actionBar.getTabAt(i).getText()
					+ (i == actionBar.getSelectedNavigationIndex() ? " (selected)" : ""));
		}
		ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
		for (String item : items(listOfPage(viewPager, viewPager.getCurrentItem()))) {
			System.out.println("  " + item);
		}
	}
}
