/*
 * Image-loader listener for pager pages. A finished download is stored in the activity's bitmap
 * cache under its URI and set on each registered page view whose tag equals that URI. Start,
 * failure and cancellation are ignored, so a page whose load fails keeps its placeholder.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class PagerImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImagePagerAdapter owner;

    PagerImageLoadListener(ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) { }

    @Override
    public void onLoadingComplete(String uri, View arg1, Bitmap bitmap) {
        owner.activity.overlayEffect.put(uri, bitmap);
        for (int i = 0; i < owner.activity.pendingImages.size(); i++) {
            StickerItemView view = owner.activity.pendingImages.get(i);
            String tag = (String) view.getTag();
            // Matching by tag leaves alone any view that was reused for another page after the
            // request began.
            if (tag.equals(uri)) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) { }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) { }
}
