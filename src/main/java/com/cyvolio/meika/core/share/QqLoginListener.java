/*
 * Handles the result of a QQ login started by QqShareManager.loginQq or routed through its
 * onActivityResult. Every outcome reaches the share listeners as event 1. Failures and
 * cancellation carry a message; success carries the reply as data with a null message. On success
 * the toast is shown first, then the token, expiry and openid are stored on qqApi and user info is
 * requested, all before listeners are notified.
 */
package com.cyvolio.meika.core.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONObject;

class QqLoginListener implements com.tencent.tauth.b {
    final QqShareManager owner;

    QqLoginListener(QqShareManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.tencent.tauth.d error) {
        String errorMsg = "登录失败";
        if (error != null) {
            // The error's b field becomes the message when it is not empty; otherwise the default
            // failure text stays.
            if (!TextUtils.isEmpty(error.b)) {
                errorMsg = error.b;
            }
        }
        this.owner.notifyListeners(1, null, errorMsg);
    }

    @Override
    public void a(Object object) {
        Logger.verbose("QQLoginController", "onComplete(response)");
        if (object == null) {
            this.owner.notifyListeners(1, object, "登录失败");
            Toast.makeText(MeikaApplication.getInstance(), "登录失败", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = (JSONObject) object;
        // An empty JSON object counts as a failed login, just like a null reply.
        if (json != null
                && json.length() == 0) {
            this.owner.notifyListeners(1, object, "登录失败");
            Toast.makeText(MeikaApplication.getInstance(), "登录失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(MeikaApplication.getInstance(), "登录成功", Toast.LENGTH_SHORT).show();
        if (object instanceof JSONObject) {
            saveLoginInfo((JSONObject) object);
        }

        this.owner.notifyListeners(1, object, null);
    }

    /**
     * All three values must be non-empty before they reach qqApi. A missing key throws inside the
     * try and is ignored. requestUserInfo runs in every case and returns early when qqApi.a() is
     * false.
     */
    protected void saveLoginInfo(JSONObject jObj) {
        try {
            String token = jObj.getString("access_token");
            String expires = jObj.getString("expires_in");
            String openId = jObj.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                this.owner.qqApi.a(token, expires);
                this.owner.qqApi.a(openId);
            }
        } catch (Exception e) {
        }
        this.owner.requestUserInfo();
    }

    @Override
    public void b() {
        this.owner.notifyListeners(1, null, "已取消登录");
    }
}
