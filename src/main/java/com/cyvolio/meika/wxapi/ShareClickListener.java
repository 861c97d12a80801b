/*
 * Handles the share button: it logs the image URI, registers the app with the WeChat API, then
 * asks ImageLoader for the bitmap, and ShareImageListener continues once the image has loaded.
 */
package com.cyvolio.meika.wxapi;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.crash.report.Logger;

class ShareClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    ShareClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("MaterialFlag", activity.imageUri);
        activity.wxApi.registerApp("YOUR_WX_APP_ID");
        ImageLoader.getInstance().loadImage(activity.imageUri,  new ShareImageListener(this));
    }
}
