/*
 * Switches the sticker pager to the page index stored in the clicked tab's tag; that tag must hold
 * an Integer.
 */
package com.cyvolio.meika;

import android.view.View;

class PageTabClickListener implements View.OnClickListener {
    final OnlineStickerActivity activity;

    PageTabClickListener(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        activity.pager.setCurrentItem(index);
    }
}
