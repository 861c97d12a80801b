package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;

/**
 * Shows a loaded still preview, or a network error when loading fails.
 */
class StickerImageLoadListener implements com.a.a.b.f.a_2 {
    final OnlineStickerActivity activity;

    StickerImageLoadListener(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String uri, View arg1) { }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {
        activity.imageView.setImageBitmap(arg2);
        // The view becomes visible only once a bitmap has arrived.
        activity.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String arg0, View arg1, b arg2) {
        activity.showNetworkError(0);
    }

    @Override
    public void b(String arg0, View arg1) { }
}
