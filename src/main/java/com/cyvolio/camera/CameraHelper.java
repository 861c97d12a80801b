/*
 * Wraps camera access behind a CameraProvider chosen once by SDK level, so callers count, open and
 * query cameras without version checks. It also computes a camera's preview rotation from the
 * window's display rotation and the camera's facing and orientation values. That angle is then
 * applied to an already open Camera.
 */
package com.cyvolio.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import com.cyvolio.meika.crash.report.Logger;

public class CameraHelper {

    private final CameraProvider provider;

    public CameraHelper(Context context) {
        // API 9 (Gingerbread) and later get CameraApi9Provider. Older releases fall back to
        // LegacyCameraProvider, which is given the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            provider = new CameraApi9Provider();
        else
            provider = new LegacyCameraProvider(context);
    }

    public int getNumberOfCameras() {
        return provider.getNumberOfCameras();
    }

    public int getDisplayOrientation(Activity activity, int cameraId) {


        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Logger.info("CameraHelper", "rotation:" + rotation);

        int degrees = 0;
        // A rotation outside the four Surface constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;


            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        Logger.info("CameraHelper", "degrees:" + degrees);


        final IntPair info = new IntPair();
        getCameraInfo(cameraId, info);
        Logger.info("CameraHelper", "info.orientation:" + info.second);

        // Front cameras add the display rotation and back cameras subtract it, wrapping into
        // 0..359. A back camera whose second value is 90, on a display at 90, gives
        // (90-90+360)%360 = 0. A front camera with 270 at 90 gives 360%360 = 0.
        int result;
        if (info.first == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.second + degrees) % 360;
        } else {  // back-facing
            result = (info.second - degrees + 360) % 360;
        }

        return result;
    }

    public Camera openCamera(int index) {
        return provider.openCamera(index);
    }

    public void getCameraInfo(int cameraId, IntPair info) {
        provider.getCameraInfo(cameraId, info);
    }

    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        // The camera must already be open; the computed angle goes straight to
        // setDisplayOrientation.
        camera.setDisplayOrientation(getDisplayOrientation(activity, cameraId));
    }
}
