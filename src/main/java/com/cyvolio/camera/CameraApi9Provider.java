/*
 * Implements CameraProvider with the multi-camera Camera API from API level 9. Camera indexes pass
 * straight through, and facing and orientation are copied into the IntPair.
 */
package com.cyvolio.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;

@TargetApi(9)
public class CameraApi9Provider implements CameraProvider {
    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    @Override
    public void getCameraInfo(int cameraId, IntPair cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // first gets the facing (0 back, 1 front in Camera.CameraInfo) and second the orientation
        // in degrees.
        cameraInfo.first = info.facing;
        cameraInfo.second = info.orientation;
    }
}
