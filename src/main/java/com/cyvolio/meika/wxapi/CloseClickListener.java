/*
 * Close-button handler for the share panel; a click finishes the owning WXEntryActivity without
 * sharing anything.
 */
package com.cyvolio.meika.wxapi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    CloseClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
