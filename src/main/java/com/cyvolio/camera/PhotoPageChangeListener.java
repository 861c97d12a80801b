/*
 * Keeps the PhotoBrowseActivity title in step with the ViewPager. Scroll callbacks are logged
 * under the activity's logTag, and each onPageScrolled call passes a one-based page number to
 * updateTitle.
 */
package com.cyvolio.camera;

import android.support.v4.view.ViewPager;

import com.cyvolio.meika.crash.report.Logger;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoBrowseActivity activity;

    PhotoPageChangeListener(PhotoBrowseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Logger.debug(activity.logTag, "onPageScrollStateChanged:" + arg0);
    }

    @Override
    public void onPageScrolled(int position, float agr1, int arg2) {
        Logger.debug(activity.logTag, "onPageScrolled position:" + position + "  agr1:" + agr1 + "  arg2:" + arg2);
        // position is the zero-based index of the leftmost visible page, so in the middle of a
        // swipe the title shows that page.
        activity.updateTitle(position + 1);
    }

    @Override
    public void onPageSelected(int arg0) {
    }
}
