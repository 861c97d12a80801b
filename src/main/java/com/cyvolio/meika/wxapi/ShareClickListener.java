package com.cyvolio.meika.wxapi;

import android.view.View;

import com.a.a.b.f_2;
import com.cyvolio.meika.crash.report.Logger;

class ShareClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    ShareClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("MaterialFlag", activity.imageUri);
        // The app is registered before each attempt; the share itself is sent only once the image
        // has loaded.
        activity.wxApi.registerApp("YOUR_WX_APP_ID");
        f_2.a().a(activity.imageUri,  new ShareImageListener(this));
    }
}
