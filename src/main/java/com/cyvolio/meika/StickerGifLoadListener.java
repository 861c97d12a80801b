/*
 * Preview loader for animated stickers. Once the image has loaded, the file is taken from the
 * loader's disk cache and streamed into the activity's gif view. The view is sized to the popup
 * minus five margins on each axis. A missing cache file or a failed load shows the network error
 * with argument 0.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class StickerGifLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final OnlineStickerActivity activity;

    StickerGifLoadListener(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String uri, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        File imgFile = ImageLoader.getInstance().getDiskCache().get(arg0);
        int imgWidth = arg2.getWidth();
        int imgHeight = arg2.getHeight();
        // For example, a 600x800 popup with a margin of 20 gives a 500x700 display area.
        int viewWidth = activity.popupWidth - activity.popupMargin * 5;
        int viewHeight = activity.popupHeight - activity.popupMargin * 5;
        try {
            // The gif view gets a stream over the cached file, so it reads the animation from that
            // file and not from the decoded bitmap passed in.
            FileInputStream inStream = new FileInputStream(imgFile);
            activity.gifView.setDisplaySize(viewWidth, viewHeight);
            activity.gifView.setGifImage(inStream);
            activity.gifView.setVisibility(View.VISIBLE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            activity.showNetworkError(0);
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        activity.showNetworkError(0);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }
}
