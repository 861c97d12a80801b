/*
 * Shows the flip tip popup only while its stored flag is unset, then posts message 2 so the
 * handler builds the pager.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.SettingsStore;

class NetworkCheckRunnable implements Runnable {
    final MoreFodderDetailActivity activity;

    NetworkCheckRunnable(MoreFodderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is saved before the popup appears, so a repeated run does not show the tip
        // again.
        if(!SettingsStore.isFlipTipShown(activity)) {
            SettingsStore.setFlipTipShown(activity, true);
            activity.showPopup();
        }
        activity.handler.sendEmptyMessage(2);
    }
}
