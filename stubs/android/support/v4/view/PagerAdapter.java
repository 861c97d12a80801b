/*
 * notifyDataSetChanged here reaches only the attached pager; the support library's adapter also
 * notifies registered DataSetObservers.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's PagerAdapter: gives a ViewPager its pages. */
public abstract class PagerAdapter {

	public static final int POSITION_UNCHANGED = -1;

	public static final int POSITION_NONE = -2;

	ViewPager pager;

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem");
	}

	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}

	/** notifyDataSetChanged under its obfuscated name. */
	public final void c() {
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (pager != null) {
			pager.dataSetChanged();
		}
	}
}
