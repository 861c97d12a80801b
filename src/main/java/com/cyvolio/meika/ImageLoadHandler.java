/*
 * Main-thread handler for the detail activity. It holds the activity only weakly, so a queued
 * message does not keep a destroyed activity alive. Message 1 carries a downloaded bitmap, which
 * is cached by URL and pushed into every registered view whose tag matches. Message 2 builds the
 * pager.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvolio.meika.crash.report.Logger;

import java.lang.ref.WeakReference;

public class ImageLoadHandler extends Handler {

    WeakReference<Context> contextRef;
    ImageLoadHandler(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void handleMessage(Message msg) {
        Logger.info("MoreFodderDetailActivity", "handleMessage");
        // Returns quietly once the activity has been collected. The cast assumes the context given
        // was a MoreFodderDetailActivity.
        MoreFodderDetailActivity activity = (MoreFodderDetailActivity)contextRef.get();
        if(activity == null) {
            return;
        }

        if (msg.what == 1) {
            Bundle b = msg.getData();
            String url = b.getString("url");
            Bitmap bmp = b.getParcelable("bmp");
            Logger.info("MoreFodderDetailActivity", "添加到图片缓存" + url);
            activity.overlayEffect.put(url, bmp);
            // Every view with a matching tag gets the bitmap; the loop does not stop at the first
            // match.
            for (int i = 0; i < activity.pendingImages.size(); i++) {
                StickerItemView view = activity.pendingImages.get(i);
                String tag = (String) view.getTag();
                if(tag != null && tag.equals(url)) {
                    view.setImageBitmap(bmp);
                }
            }
        } else if (msg.what == 2) {
            activity.initPager();
        }
    }

}
