/*
 * Single entry point for QQ login, user info, friend list, sharing to QQ friends and sharing to
 * Qzone. Requests go through the qqApi created in the constructor. Results return to the
 * Qq*Listener classes, which call notifyListeners with an event code: 1 for login, 2 for user
 * info, 3 for the friend list and 4 for Qzone uploads. notifyListeners posts a
 * ShareCallbackNotifier to a main-looper Handler, so registered IShareCallBackListener objects are
 * called on the main thread in list order. onActivityResult hands activity results with the login
 * and share request codes to new listeners.
 */
package com.cyvolio.meika.core.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.core.share2.QqUserProfile;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.net.QzoneShareRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QqShareManager {

    private static QqShareManager instance = null;
    /**
     * Read by ShareCallbackNotifier on the main thread. addShareListener keeps each object at most
     * once, compared by identity.
     */
    List<IShareCallBackListener> listeners = new ArrayList<IShareCallBackListener>();
    com.tencent.tauth.c qqApi;
    private Handler handler;
    /**
     * Shared and mutable: QqUserInfoListener writes the nickname into its text field, and
     * getUserProfile returns this same object.
     */
    QqUserProfile userProfile = new QqUserProfile();

    private QqShareManager() {
        this.qqApi =
                com.tencent.tauth.c.a("YOUR_QQ_APP_ID", MeikaApplication.getInstance().getApplicationContext());
        // Bound to the main looper, so listener callbacks run on the main thread whichever thread
        // the reply arrived on.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static QqShareManager getInstance() {
        if (instance == null) {
            instance = new QqShareManager();
        }
        return instance;
    }

    void notifyListeners(int state, Object param, String errMsg) {
        this.handler.post(new ShareCallbackNotifier(this, state, param, errMsg));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10100 is handled only with result code 10101 and non-null data. Code 10103
        // is passed on with any result code and the data as given.
        if (requestCode == 10100) {
            if (resultCode == 10101 && data != null) {
                com.tencent.tauth.c.a(data, new QqLoginListener(this)
                );
                Logger.debug("QQLoginController", "-->onActivityResult handle logindata");
            }
        } else if (requestCode == 10103) {
            com.tencent.tauth.c.a(data, new QqShareListener(this));
        }
    }

    public void loginQq(Activity param) {
        this.qqApi.a(param, "all", new QqLoginListener(this));
    }

    /**
     * 分享图片到QQ好友。
     */
    public void shareImageToQq(Activity param, String localUri, String qqmLid) {
        // An empty or null localUri makes the call do nothing, including the com.umeng.a.f.a call.
        if (!TextUtils.isEmpty(localUri)) {
            com.tencent.connect.c.a_2 localShare = new
                    com.tencent.connect.c.a_2
                    (MeikaApplication.getInstance(), qqApi.d());
            Bundle params = new Bundle();
            // Without a target link, the image is sent as a local file with req_type 5. With one,
            // localUri is treated as a web image URL and sent with req_type 1, the link, a fixed
            // title and a summary.
            if (TextUtils.isEmpty(qqmLid)) {
                //设置图片为本地的图片
                params.putString("imageLocalUrl", localUri);
                params.putInt("req_type", 5);
            } else {
                //如果localUri是网络连接
                params.putString("imageUrl", localUri);
                params.putInt("req_type", 1);
                params.putString("targetUrl", qqmLid);
                params.putString("title", "美卡");
                params.putString("summary", "点击查看动态图");
            }

            localShare.a(param, params, new QqShareListener(this));
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("source", param.getClass().getName());
            com.umeng.a.f.a(param.getBaseContext(), "id_share_QQfriend", hashmap);

        }
    }


    public void shareToQzone(Activity qzoneActivity, String url, String imageurl, String desc) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "美卡");
        params.putString("summary", desc);
        params.putString("targetUrl", url);

        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageurl);

        params.putStringArrayList("imageUrl", imageUrls);
        // The reply goes to QqUploadListener, so the result reaches listeners as event 4, as it
        // does for publishToQzone.
        qqApi.a(qzoneActivity, params, new QqUploadListener(this));
        com.umeng.a.f.b(MeikaApplication.getInstance(), "id_share_QQzone");
    }

    public void addShareListener(IShareCallBackListener listener) {
        if (listener == null) {
            return;
        }
        // Comparison is by identity, so an equal but distinct object is still added.
        Iterator<IShareCallBackListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void publishToQzone(String title, String text, String localimageUri) {
        QzoneShareRequest.upload(this.qqApi, text, title, localimageUri, new QqUploadListener(this));
        com.umeng.a.f.b(MeikaApplication.getInstance(), "id_share_QQzone");
    }

    public void removeShareListener(IShareCallBackListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<IShareCallBackListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            // Only the first identical entry is removed; addShareListener never stores duplicates,
            // so one call is enough.
            if (iterator.next() == listener) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * QQ是否登录
     */
    public boolean isLoggedIn() {
        return this.qqApi.a()
                && this.qqApi.d().d() != null;
    }

    public void requestUserInfo() {
        // Does nothing unless qqApi.a() is true. The nickname comes back through
        // QqUserInfoListener as event 2.
        if (qqApi == null || !qqApi.a()) {
            return;
        }

        com.tencent.connect.a_2 infoApi = new com.tencent.connect.a_2(MeikaApplication.getInstance(), qqApi.d());
        infoApi.a(new QqUserInfoListener(this));
    }

    // 获取qq好友列表
    public void fetchFriendList() {
        // Uses the same guard as requestUserInfo. The list comes back through QqAppListListener as
        // event 3, and only when its ret is 0.
        if (qqApi == null || !qqApi.a()) {
            return;
        }

        com.tencent.open.d.a_2 carrier = new com.tencent.open.d.a_2(MeikaApplication.getInstance(), qqApi.d());
        carrier.a(new QqAppListListener(this));
    }

    public QqUserProfile getUserProfile() {
        // Returns null when isLoggedIn is false; otherwise returns the shared profile object
        // itself, not a copy.
        if (!isLoggedIn()) {
            return null;
        }
        return userProfile;
    }
}
