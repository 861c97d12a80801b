/*
 * Receives the result of saving a captured photo. On error code 0 it passes the output path to
 * CommonUtility.scanMediaFile, records it as the last photo and shows it as the thumbnail.
 * Whatever the code, the file given at construction is deleted afterwards unless it is null.
 */
package com.cyvolio.camera;

import com.cyvolio.curve.FilterCallback;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;

class PictureSavedCallback implements FilterCallback {
    final CameraActivity activity;
    private final File file;

    PictureSavedCallback(CameraActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResult(int nErrorCode, String DesPath) {
        Logger.info(CameraActivity.TAG, "onPictureSaved nErrorCode:" + nErrorCode + " DesPath:" + DesPath);
        if (nErrorCode == 0) {
            CommonUtility.scanMediaFile(activity, DesPath);
            activity.lastPhotoPath = DesPath;
            activity.setThumbnail(DesPath);
        }
        if (file != null)
            file.delete();
    }
}
