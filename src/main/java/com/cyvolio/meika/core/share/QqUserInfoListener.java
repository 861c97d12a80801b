/*
 * Handles the user info reply requested by QqShareManager.requestUserInfo. The nickname is copied
 * into the shared userProfile, and its text is sent to the share listeners as event 2. Errors,
 * cancellation and non-JSON replies are only logged.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements com.tencent.tauth.b {
    final QqShareManager owner;

    QqUserInfoListener(QqShareManager owner) {
        this.owner = owner;
    }

    /**
     * 请求用户信息的回调
     */
    @Override
    public void a(com.tencent.tauth.d paramUiError) {
        Logger.verbose("QQLoginController", "onError(e)");
    }

    /**
     * 请求用户信息的回调
     */
    @Override
    public void a(Object paramObject) {
        Logger.verbose("QQLoginController", "onComplete(response)");
        JSONObject json;
        if ((paramObject instanceof JSONObject)) {
            json = (JSONObject) paramObject;
            // Without a nickname key the event still fires, carrying whatever text the profile
            // already held.
            if (json.has("nickname")) {
                try {
                    this.owner.userProfile.text = json.getString("nickname");
                } catch (JSONException paramUiError) {
                    paramUiError.printStackTrace();
                }
            }
            this.owner.notifyListeners(2, this.owner.userProfile.text, null);
        }
    }

    /**
     * 请求用户信息的回调
     */
    @Override
    public void b() {
        Logger.verbose("QQLoginController", "onCancel()");
    }
}
