/*
 * When the camera fires its shutter, starts the activity's flash animation as visual feedback for
 * the capture.
 */
package com.cyvolio.camera;

import android.hardware.Camera;

class ShutterCallbackListener implements Camera.ShutterCallback {
    final CameraActivity activity;

    ShutterCallbackListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
        activity.playFlashAnimation();
    }
}
