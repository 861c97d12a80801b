/*
 * CameraProvider for devices without the multi-camera API: it reports one camera if the system
 * declares the camera feature and zero otherwise, and getCameraInfo returns fixed values.
 */
package com.cyvolio.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LegacyCameraProvider implements CameraProvider {

    private final Context context;

    public LegacyCameraProvider(Context context) {
        this.context = context;
    }

    private boolean hasCameraFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public int getNumberOfCameras() {
        return hasCameraFeature() ? 1 : 0;
    }

    @Override
    public Camera openCamera(int cameraId) {
        // cameraId is ignored; Camera.open() with no argument opens the first back-facing camera.
        return Camera.open();
    }

    @Override
    public void getCameraInfo(int cameraId, IntPair cameraInfo) {
        // single back-facing camera, rotated by 90 degrees
        cameraInfo.first = 0;
        cameraInfo.second = 90;
    }
}
