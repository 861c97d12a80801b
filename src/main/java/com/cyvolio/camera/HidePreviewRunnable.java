/*
 * Hides the focus ring when run, unless activity.isFocusing is set, in which case the ring stays
 * visible.
 */
package com.cyvolio.camera;

import android.view.View;

class HidePreviewRunnable implements Runnable {
    final CameraActivity activity;

    HidePreviewRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFocusing)
            activity.focusRing.setVisibility(View.INVISIBLE);
    }
}
