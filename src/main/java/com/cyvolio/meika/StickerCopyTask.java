/*
 * Copies a chosen sticker into the app's sticker folder and returns it to the caller. The target
 * file is named by hashing the sticker URI, and if that file already exists the copy is skipped.
 * Otherwise the full image and its thumbnail are fetched synchronously so that the image loader's
 * disk cache holds them. The cached files are then moved to the target path and to the target path
 * plus "_thumb". On success the sticker goes into usage history, and the result intent carries the
 * type, sort order, URI and path before the activity closes.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.ToastManager;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.sticker.Sticker;

import java.io.File;

class StickerCopyTask extends AsyncTask<Sticker, Integer, Boolean> {

    private String targetPath;
    Sticker sticker;
    final OnlineStickerActivity activity;

    public StickerCopyTask(OnlineStickerActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
        // Hashing the URI gives each sticker one fixed file, so a later tap on the same sticker
        // finds the existing file.
        targetPath = PathConfig.getStickerPath() + CommonUtility.hashString(this.sticker.uri);
    }

    @Override
    protected Boolean doInBackground(Sticker... params) {
        File targetFile = new File(targetPath);
        if (!targetFile.getParentFile().exists()) {
            // Creates the sticker folder on first use so that the renames below have a
            // destination.
            targetFile.getParentFile().mkdirs();
        }
        if (!targetFile.exists()) {
            String thumbUri = CommonUtility.getThumbnailPath(sticker.uri);
            String thumbPath = targetPath + "_thumb";
            // The returned bitmaps are not kept. These calls are made to fill the disk cache,
            // which the get() calls below then read.
            ImageLoader.getInstance().loadImageSync(sticker.uri, (com.nostra13.universalimageloader.core.assist.ImageSize) null, activity.displayOptions);
            ImageLoader.getInstance().loadImageSync(thumbUri, (com.nostra13.universalimageloader.core.assist.ImageSize) null, activity.displayOptions);
            File imageFile = ImageLoader.getInstance().getDiskCache().get(sticker.uri);
            File thumbFile = ImageLoader.getInstance().getDiskCache().get(thumbUri);
            // Both renames must succeed for success. If the image moves but the thumbnail does
            // not, the task still reports failure. Because renameTo moves the file, the cache
            // entries are gone afterwards.
            if (imageFile.renameTo(targetFile) && thumbFile.renameTo(new File(thumbPath))) {
                Logger.debug("stickercopy", "copy success");
                activity.saveUsedHistory(sticker, targetPath, activity.getCurrentSticker().getType());
                return true;
            } else {
                Logger.debug("stickercopy", "copy failed");
                return false;
            }
        } else {
            Logger.debug("stickercopy", "copy success");
            activity.saveUsedHistory(sticker, targetPath, activity.getCurrentSticker().getType());
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Logger.debug("stickercopy", result + "");
        // On failure the screen stays open with a retry toast. On success the activity's launching
        // intent is reused as the result.
        if (!result) {
            ToastManager.makeToast(activity.activity, "下载贴纸失败，请重试～", Toast.LENGTH_SHORT).show();
        } else {
            Intent dataIntent = activity.getIntent();
            dataIntent.putExtra("type", activity.getCurrentSticker().getType());
            dataIntent.putExtra("id", sticker.sortOrder);
            dataIntent.putExtra("imageUrl", sticker.uri);
            dataIntent.putExtra("path", targetPath);
            activity.setResult(Activity.RESULT_OK, dataIntent);
            activity.finish();
        }
    }
}
