/*
 * Completion callback for a touch focus started by CameraController.onTouchFocus: whatever the
 * success value, it reports the stored point with focusing=false, then restarts the 4-second
 * timer.
 */
package com.cyvolio.camera;

import android.hardware.Camera;

class TouchFocusCallback implements Camera.AutoFocusCallback {
    final CameraController owner;

    TouchFocusCallback(CameraController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (owner.focusListener != null) {
            owner.focusListener.onFocusChanged(owner.focusX,
                    owner.focusY, false);
        }

        owner.startAutoFocusTimer();
    }
}
