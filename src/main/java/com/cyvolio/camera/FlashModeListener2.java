/*
 * Forwards each reported flash mode change to CameraActivity.updateFlashButton, logging the new
 * mode first.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.crash.report.Logger;

class FlashModeListener2 implements FlashModeListener {
    final CameraActivity activity;

    FlashModeListener2(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlashModeChanged(String flashMode) {
        Logger.info(CameraActivity.TAG, "onFlashModeChange=" + flashMode);
        activity.updateFlashButton(flashMode);
    }
}
