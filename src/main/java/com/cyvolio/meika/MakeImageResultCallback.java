/*
 * Per-photo callback for MakeActivity's image decoding. A successfully loaded bitmap is wrapped in
 * a MeikaImage and added to the application's shared items. Every callback that arrives while the
 * activity is not finishing counts toward loadedImageCount.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.MeikaImage;
import com.cyvolio.meika.common.PhotoLoadCallback;
import com.cyvolio.meika.crash.report.Logger;

class MakeImageResultCallback implements PhotoLoadCallback {
    final MakeActivity activity;

    MakeImageResultCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onPhotoLoaded(String s, int i, Bitmap bitmap, String s1, String s2, long l, int j, int k)
    {
        if(activity.isFinishing())
            return;
        Logger.info("MakeActivity", (new StringBuilder("nErrorCode:")).append(i).toString());
        if(i == 0)
        {
            MeikaImage photo = new MeikaImage(s, bitmap, s1, s2, l);
            MeikaApplication.getInstance().addItem(photo);
        }
        // The count rises even on error, so failed photos still advance the total that
        // checkLoadComplete reads next.
        activity.loadedImageCount = 1 + activity.loadedImageCount;
        activity.checkLoadComplete();
    }
}
