/*
 * Holds app-wide sharing helpers and state. shareImage opens the system chooser for an image file,
 * and shareLink starts Share2QzoneActivity with an image URL and a page URL. The instance also
 * stores a share state listener, an access token and an openid for other code to read. The
 * listener is kept through a WeakReference, so getListener returns null before setListener is
 * called or once the listener has been collected.
 */
package com.cyvolio.meika.core.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyvolio.meika.Share2QzoneActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareHelper {
    private static ShareHelper instance = null;
    private WeakReference<ShareStateListener> listenerRef;
    private String accessToken;
    private String openId;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * 调用默认的分享界面，由用户选择分享方式
     */
    public void shareImage(Activity param1, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "分享内容");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        intent.setType("image/*");
        intent = Intent.createChooser(intent, "选择完成动作方式");
        param1.startActivity(intent);

        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("source", param1.getClass().getName());
        // Runs after the chooser is started, passing the event id and a map with the calling
        // activity's class name under source.
        com.umeng.a.f.a(param1, "id_share_more", hashmap);
    }

    /**
     * 分享到Qzone
     */
    public void shareLink(Activity activity, String imageUrl, String httpUrl) {
        Intent intent = new Intent(activity, Share2QzoneActivity.class);
        // Share2QzoneActivity receives the two URLs under the extras path and httpurl.
        intent.putExtra("path", imageUrl);
        intent.putExtra("httpurl", httpUrl);
        activity.startActivity(intent);
    }

    public void setListener(ShareStateListener stateListener) {
        listenerRef = new WeakReference<>(stateListener);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public ShareStateListener getListener() {
        return this.listenerRef != null ? this.listenerRef.get() : null;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getOpenId() {
        return this.openId;
    }
}
