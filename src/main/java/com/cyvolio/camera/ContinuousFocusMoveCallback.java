/*
 * Forwards continuous-focus movement to CameraController's focusListener, but only while the focus
 * mode is continuous-picture, so moves reported after a touch switched to auto mode are ignored.
 */
package com.cyvolio.camera;

import android.hardware.Camera;

import com.cyvolio.meika.crash.report.Logger;

class ContinuousFocusMoveCallback implements Camera.AutoFocusMoveCallback {
    final CameraController owner;

    ContinuousFocusMoveCallback(CameraController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        Logger.info(CameraController.TAG, "onAutoFocusMoving" + start);
        String focusMode = owner.cameraInstance.b().getFocusMode();
        if (focusMode != null && focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            if (owner.focusListener != null) {
                // Reports the view center as height/2 for x and width/2 for y, matching
                // updateViewCenter.
                owner.focusListener.onFocusChanged(owner. viewHeight / 2, owner.viewWidth / 2, start);
            }
        }
    }
}
