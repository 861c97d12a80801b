/*
 * Provides the two pages of the material manager, both PhotoGridFragment instances. Each is
 * created on first request and kept in a map, so later requests for the same position return the
 * same fragment.
 */
package com.cyvolio.meika;

import android.support.v4.app.Fragment;
import android.support.v4.app.r;

import com.cyvolio.meika.crash.report.Logger;

import java.util.HashMap;
import java.util.Map;

class MaterialPagerAdapter extends android.support.v4.app.y {
	
	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	final MaterialManagerActivity activity;
	
	public MaterialPagerAdapter(MaterialManagerActivity activity, r fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment a(int position) {
		Fragment fragment;
		if (fragments.containsKey(position)) {
			Logger.info("viewpager", "get item from map");
			fragment = fragments.get(position);
		} else {
			Logger.info("viewpager", "new item");
			// Position 0 is initialized with value 1 and position 1 with value 2; any other
			// position falls back to 1. Every new fragment gets the activity's longClickListener
			// at init and its pageChangeListener through setListener.
			switch (position) {
			case 0: // 素材显示区.
				fragment = new PhotoGridFragment();
				((PhotoGridFragment) fragment).init(activity, 1, activity.longClickListener);
				break;
			case 1: // 自编辑显示区.
				fragment = new PhotoGridFragment();
				((PhotoGridFragment) fragment).init(activity, 2, activity.longClickListener);
				break;
			default:
				fragment = new PhotoGridFragment();
				((PhotoGridFragment) fragment).init(activity, 1, activity.longClickListener);
				break;
			}
			((PhotoGridFragment) fragment).setListener(activity.pageChangeListener);
			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public int b() {
		return 2;
	}

}
