package wang.sgcc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are the added fragments, in the order added, so page and tab positions match.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public TabFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public TabFragmentPagerAdapter addFragment(Fragment fragment) {
		fragments.add(fragment);
		return this;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
