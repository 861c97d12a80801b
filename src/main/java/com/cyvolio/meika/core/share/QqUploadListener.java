/*
 * Turns the result of a Qzone share or upload into event 4 for the share listeners. Errors carry
 * the error's b field or a default upload failure text, and cancellation carries a cancel text.
 * Completion counts as success only when the reply is JSON with ret equal to 0; then the data is
 * the string "sucess" and the message is null.
 */
package com.cyvolio.meika.core.share;

import android.text.TextUtils;

import org.json.JSONObject;

import com.cyvolio.meika.crash.report.Logger;

class QqUploadListener implements com.tencent.tauth.b {
    final QqShareManager owner;

    QqUploadListener(QqShareManager owner) {
        this.owner = owner;
    }

    /**
     * QZONE分享回调
     */
    @Override
    public void a(com.tencent.tauth.d error) {
        Logger.verbose("QQLoginController", "onError(e)");
        String errorMsg = "上传失败";
        if (error != null) {
            if (!TextUtils.isEmpty(error.b)) {
                errorMsg = error.b;
            }
        }
        this.owner.notifyListeners(4, null, errorMsg);
    }

    /**
     * QZONE分享回调
     */
    @Override
    public void a(Object paramObject) {
        Logger.verbose("QQLoginController", "onComplete(response)");
        // ret starts at -1, so a non-JSON reply or one that lacks ret ends as a failure.
        int ret = -1;
        try {
            if (paramObject instanceof JSONObject) {
                ret = ((JSONObject) paramObject).getInt("ret");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("QQLoginController", "onComplete()");
        }
        if (ret == 0) {
            this.owner.notifyListeners(4, "sucess", null);
        } else {
            this.owner.notifyListeners(4, null, "上传失败");
        }
    }


    @Override
    public void b() {
        Logger.verbose("QQLoginController", "onCancel()");
        this.owner.notifyListeners(4, null, "取消上传");
    }
}
