/*
 * Supplies the two pages of the template screen. Each page is an ExpandableListView kept in the
 * activity's listViews array and backed by the matching entry of listAdapters. Page positions are
 * mirrored into array slots with 1 - position, so page 0 uses slot 1 and page 1 uses slot 0.
 */
package com.cyvolio.meika;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cyvolio.meika.crash.report.Logger;

public class FodderPagerAdapter extends PagerAdapter {

	final MoreFodderActivity activity;
	
	public FodderPagerAdapter(MoreFodderActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Only positions 0 and 1 exist; any other value throws.
		if (position < 0 || position > 1) {
			throw new IllegalStateException("instantiateItem scope error!");
		}
		Logger.info("MoreFodderActivity", "instantiateItem @@@@@@@@@ " + position);
		position = 1 - position;
		// A list view is created once per slot and then reused, so later calls only add it to the
		// container again. Groups are expanded only when the view is created, so groups the
		// adapter gains later are not expanded here.
		if (activity.listViews[position] == null) {
			activity.listViews[position] = new ExpandableListView(activity);
			activity.listViews[position].setGroupIndicator(null);
			activity.listViews[position].setChildDivider(activity.listViews[position].getDivider());
			activity.listViews[position].setAdapter(activity.listAdapters[position]);
			for (int i = 0; i < activity.listAdapters[position].getGroupCount(); i++)
				activity.listViews[position].expandGroup(i);
			activity.listViews[position].setOnGroupClickListener(new FodderGroupClickListener(this));
		}
		container.addView(activity.listViews[position]);
		return activity.listViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (position < 0 || position > 1) {
			throw new IllegalStateException("destroyItem scope error!");
		}
		position = 1 - position;
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the list view itself, so identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
