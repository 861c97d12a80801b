/*
 * When a page is selected, its mirrored index, 1 - arg0, is passed to loadTabs with false. This
 * matches the slot mirroring in FodderPagerAdapter, so page 0 loads slot 1 and page 1 loads slot
 * 0.
 */
package com.cyvolio.meika;

import android.support.v4.view.ViewPager;

import com.cyvolio.meika.crash.report.Logger;

class FodderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MoreFodderActivity activity;
	
	FodderPageChangeListener(MoreFodderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Logger.info("MoreFodderActivity", "onPageSelected " + arg0);
		activity.loadTabs(1 - arg0, false);
	}

}
