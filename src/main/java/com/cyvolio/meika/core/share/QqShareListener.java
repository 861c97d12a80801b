/*
 * Reports the result of a share to QQ friends with toasts only and never calls notifyListeners.
 * The error's b field is shown when present, otherwise a default failure text. When the error's a
 * field is -6, a fixed install hint is shown instead. Completion and cancellation are only logged.
 */
package com.cyvolio.meika.core.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;

class QqShareListener implements com.tencent.tauth.b {
    final QqShareManager owner;

    QqShareListener(QqShareManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.tencent.tauth.d error) {
        Logger.verbose("QQLoginController", "onError()");
        String errorMsg = error.b;
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "分享失败";
        }
        if (error.a == -6) {
            Toast.makeText(MeikaApplication.getInstance(), "分享失败，请确认您是否安装了QQ", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MeikaApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(Object paramObject) {
        Logger.verbose("QQLoginController", "onComplete()");
    }

    @Override
    public void b() {
        Logger.verbose("QQLoginController", "onCancel()");
    }
}
