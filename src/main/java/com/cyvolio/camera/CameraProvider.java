/*
 * Abstracts counting cameras, opening one by index and looking up its info. getCameraInfo fills
 * the caller's IntPair instead of returning a value.
 */
package com.cyvolio.camera;

import android.hardware.Camera;

public interface CameraProvider {

    public int getNumberOfCameras();
    public Camera openCamera(int index);
    public void getCameraInfo(int cameraId, IntPair info);
}
