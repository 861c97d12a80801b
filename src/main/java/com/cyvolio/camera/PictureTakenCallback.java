/*
 * Writes the captured image bytes to a new output file, hands its path to savePhoto and records
 * the capture. toggleFlash runs on every exit: after a missing output file, a write error, or
 * success.
 */
package com.cyvolio.camera;

import android.hardware.Camera;

import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureTakenCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    PictureTakenCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        //创建临时文件
        File pictureFile = CameraActivity.createOutputFile();

        // A null from createOutputFile means no file could be made, so nothing is written.
        if (pictureFile == null) {
            Logger.debug(CameraActivity.TAG, "Error creating media file, check storage permissions");
            activity.toggleFlash();
            return;
        }
        Logger.info(CameraActivity.TAG, "临时文件路径：" + pictureFile.toString());

        //将照片数据写入临时文件
        try {
            // An exception from opening, writing or closing skips savePhoto and trackCaptureEvent.
            // Only a file whose write and close both succeeded is passed on.
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(data);
            fos.close();
            activity.savePhoto(pictureFile.toString());
            activity.trackCaptureEvent();
        } catch (FileNotFoundException e) {
            Logger.debug(CameraActivity.TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Logger.debug(CameraActivity.TAG, "Error accessing file: " + e.getMessage());
        }
        activity.toggleFlash();
    }
}
