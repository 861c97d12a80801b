/*
 * Preview loader for still stickers. A loaded bitmap is set on the activity's preview image view,
 * which is then made visible. A failed load shows the network error with argument 0, and start and
 * cancel are ignored.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class StickerImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final OnlineStickerActivity activity;

    StickerImageLoadListener(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String uri, View arg1) { }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // Visibility is switched on only after the bitmap is in place, so this path never shows an
        // empty preview.
        activity.imageView.setImageBitmap(arg2);
        activity.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        activity.showNetworkError(0);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) { }
}
