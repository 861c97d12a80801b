/*
 * Runnable that QqShareManager posts to its main-thread Handler. When run, it calls
 * onIShareCallBackListener on each registered listener in list order, passing the event code, data
 * and message fixed at construction. The list is read when the runnable executes, not when it was
 * posted.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.crash.report.Logger;

class ShareCallbackNotifier implements Runnable {
    private final int type;
    private final Object data;
    private final String message;
    final QqShareManager owner;

    ShareCallbackNotifier(QqShareManager owner, int type, Object data, String message) {
        this.owner = owner;
        this.type = type;
        this.data = data;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.verbose("QQLoginController", "run()");
        for (int i = 0; i < owner.listeners.size(); i++) {
            ((IShareCallBackListener) owner.listeners.get(i)).onIShareCallBackListener(this.type, this.data, this.message);
        }
    }
}
