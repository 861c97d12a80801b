/*
 * Keeps the material manager's tab highlight, current fragment reference and title count in step
 * with the pager.
 */
package com.cyvolio.meika;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MaterialManagerActivity activity;
	
	PageChangeListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// This runs on every scroll callback, not only on page selection, so the tab update and
		// the com.umeng.a.f.b call repeat while a page is dragged. Any current item other than 0
		// counts as the custom tab.
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.materialTab.setSelected(true);
			activity.customTab.setSelected(false);
			com.umeng.a.f.b(activity, "id_my_material");
		} else {
			activity.materialTab.setSelected(false);
			activity.customTab.setSelected(true);
			com.umeng.a.f.b(activity, "id_my_material_diy");
		}
		activity.updateCurrentFragment();
		activity.updateTitleCount();

	}

	@Override
	public void onPageSelected(int arg0) {
	}

}
