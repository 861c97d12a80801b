/*
 * Calls getItem for every page and commits at once; the support library's adapter reuses a
 * fragment found by tag and commits in finishUpdate.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's FragmentPagerAdapter: each page is a fragment in the pager. */
public abstract class FragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;

	public FragmentPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	/** getItem under its obfuscated name. */
	public Fragment a(int position) {
		return getItem(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = getItem(position);
		android.app.FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
		if (fragment.isDetached()) {
			transaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			transaction.add(container.getId(), fragment);
		}
		transaction.commitNowAllowingStateLoss();
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragmentManager.manager.beginTransaction().detach((Fragment) object).commitNowAllowingStateLoss();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
