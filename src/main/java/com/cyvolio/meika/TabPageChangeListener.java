/*
 * Keeps the selected state of the two sticker tabs in step with the pager. On each scroll
 * callback, page 0 selects the left tab and any other page selects the right tab.
 */
package com.cyvolio.meika;

import android.support.v4.view.bp;

class TabPageChangeListener implements bp {
    final OnlineStickerActivity activity;

    TabPageChangeListener(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) { }

    @Override
    public void a(int i, float v, int i2) {
        // Reads the pager's current item, not the callback arguments, so the tabs change exactly
        // when the current page does.
        if (activity.pager.getCurrentItem() == 0) {
            activity.leftTab.setSelected(true);
            activity.rightTab.setSelected(false);
        } else {
            activity.leftTab.setSelected(false);
            activity.rightTab.setSelected(true);
        }
    }

    @Override
    public void b(int i) { }
}
