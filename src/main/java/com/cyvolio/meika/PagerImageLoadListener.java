package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;

/**
 * Image loader listener for pager pages; only the completion callback does anything.
 */
class PagerImageLoadListener implements com.a.a.b.f.a_2 {
    final ImagePagerAdapter owner;

    PagerImageLoadListener(ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(String arg0, View arg1) { }

    @Override
    public void a(String uri, View arg1, Bitmap bitmap) {
        // Cached first, so pages built later find the bitmap without loading again.
        owner.activity.overlayEffect.put(uri, bitmap);
        for (int i = 0; i < owner.activity.pendingImages.size(); i++) {
            StickerItemView view = owner.activity.pendingImages.get(i);
            String tag = (String) view.getTag();
            // Unlike ImageLoadHandler, a null tag here throws; every pending view is tagged in
            // instantiateItem before loading.
            if (tag.equals(uri)) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void a(String arg0, View arg1, b arg2) { }

    @Override
    public void b(String arg0, View arg1) { }
}
