/*
 * Once an autofocus attempt completes, calls showFocusAt(0, 0, false) and then takes the picture.
 */
package com.cyvolio.camera;

import android.hardware.Camera;

import com.cyvolio.meika.crash.report.Logger;

class CameraAutoFocusListener implements Camera.AutoFocusCallback {
    final CameraActivity activity;

    CameraAutoFocusListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        Logger.info(CameraActivity.TAG, "success:" + b);


        // The success flag b is only logged, so a failed focus still leads to a shot.
        activity.showFocusAt(0, 0, false);

        activity.takePicture();
    }
}
