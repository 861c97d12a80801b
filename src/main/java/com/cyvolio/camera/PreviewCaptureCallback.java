/*
 * Puts the loaded bitmap into the preview image when loading succeeded with code 0; other codes
 * are only logged.
 */
package com.cyvolio.camera;

import android.graphics.Bitmap;

import com.cyvolio.meika.common.PhotoLoadCallback;
import com.cyvolio.meika.crash.report.Logger;

class PreviewCaptureCallback implements PhotoLoadCallback {
    final PreviewCaptrueImageActivity activity;

    PreviewCaptureCallback(PreviewCaptrueImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoLoaded(String desPath, int nErrorCode, Bitmap bitmap, String desPathWM, String desPathBird, long nWidth, int nWidthWM, int nHeightWM) {

        // The load can finish after the activity has begun closing, and such results are dropped
        // without touching its views.
        if (activity.isFinishing())
            return;

        Logger.info(PreviewCaptrueImageActivity.TAG, "nErrorCode:" + nErrorCode);
        if (nErrorCode == 0) {
            activity.previewImage.setImageBitmap(bitmap);
        }
    }
}
