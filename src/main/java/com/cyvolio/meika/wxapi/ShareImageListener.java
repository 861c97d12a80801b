/*
 * Receives the result of loading the share image. A loaded bitmap goes to the activity's
 * shareToWeixin, and pendingUnlock is set only if that request was handed over. Otherwise, or if
 * loading fails, a short toast is shown instead.
 */
package com.cyvolio.meika.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.cyvolio.meika.common.ToastManager;

class ShareImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    
    final ShareClickListener shareClickListener;
    
    ShareImageListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }
    
    /**
     * Start and cancellation need no action; the share only proceeds from onLoadingComplete.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        if (shareClickListener.activity.shareToWeixin(loadedImage)) {                  
            shareClickListener.activity.pendingUnlock = true;
        } else {
            ToastManager.makeToast(
                    (Activity)shareClickListener.activity.context, 
                    "分享失败，请确认您是否安装了微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A load failure ends the attempt with a toast and leaves pendingUnlock unchanged, so the
        // user can press share again.
        ToastManager.makeToast((Activity)shareClickListener.activity.context, "图片加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
