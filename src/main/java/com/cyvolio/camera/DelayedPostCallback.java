/*
 * On each filter selection, posts a DelayedTaskRunnable to handler3 with a 1 ms delay.
 * selectFilter therefore runs later from that handler's queue, not inside the callback.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.common.FilterSelectCallback;

class DelayedPostCallback implements FilterSelectCallback {
    final CameraActivity activity;

    DelayedPostCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int filterIndex) {
        activity.handler3.postDelayed(new DelayedTaskRunnable(this, filterIndex), 1L);
    }
}
