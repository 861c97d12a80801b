/*
 * Handles the reply to the friend list request started by QqShareManager.fetchFriendList. A JSON
 * reply is parsed with QqUserProfile.parse, and its albums array goes to the share listeners as
 * event 3. Errors, cancellation and non-JSON replies are only logged, so listeners get no event
 * for them.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.core.share2.QqFriend;
import com.cyvolio.meika.core.share2.QqResponse;
import com.cyvolio.meika.core.share2.QqUserProfile;
import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONObject;

class QqAppListListener implements com.tencent.tauth.b {
    final QqShareManager owner;

    QqAppListListener(QqShareManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.tencent.tauth.d e) {
        Logger.verbose("QQLoginController", "onError(e)");
    }

    @Override
    public void a(Object response) {
        Logger.verbose("QQLoginController", "onComplete(response)");
        if (response instanceof JSONObject) {
            QqResponse qqResponse = QqUserProfile.parse((JSONObject) response);
            // Listeners are notified only when ret is zero; a reply that fails to parse
            // produces no event.
            if (qqResponse != null && qqResponse.ret == 0) {
                QqFriend[] friends = qqResponse.albums;
                this.owner.notifyListeners(3, friends, null);
            }
        }

    }

    @Override
    public void b() {
        Logger.verbose("QQLoginController", "onCancel()");
    }
}
