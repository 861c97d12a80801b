package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;
import com.a.a.b.f_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Plays a loaded GIF preview from the loader's cached file.
 */
class StickerGifLoadListener implements com.a.a.b.f.a_2 {
    final OnlineStickerActivity activity;

    StickerGifLoadListener(OnlineStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String uri, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {
        // The loader's cached file is read, not the decoded bitmap, so the animation frames are
        // kept.
        File imgFile = f_2.a().b().a(arg0);
        int imgWidth = arg2.getWidth();
        int imgHeight = arg2.getHeight();
        // The display area is the popup size less five margins on each axis.
        int viewWidth = activity.popupWidth - activity.popupMargin * 5;
        int viewHeight = activity.popupHeight - activity.popupMargin * 5;
        try {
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
    public void a(String arg0, View arg1, b arg2) {
        activity.showNetworkError(0);
    }

    @Override
    public void b(String arg0, View arg1) {
    }
}
