/*
 * Passes a selected image to the photo fragment. With a decoded bitmap the image is added
 * directly; without one, only its path is offered through addPathIfAllowed.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;

class ThumbnailLoadCallback implements OnImageSelectListener {
    final SelectPhotoDirActivity activity;

    ThumbnailLoadCallback(SelectPhotoDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(String url, Bitmap bitmap) {
        if (bitmap != null) {
            activity.photoFragment.addSelected(url, bitmap);
        } else {
            activity.photoFragment.addPathIfAllowed(url);
        }
    }
}
