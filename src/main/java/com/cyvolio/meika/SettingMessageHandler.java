/*
 * Updates the settings screen from update-check results, chosen by message code. Codes 0 and 3
 * restore the version label and add an up-to-date toast when arg1 is 2. Codes 1 and 2 hide the
 * label, show the update button and mark downloading; code 2 also opens the update dialog.
 */
package com.cyvolio.meika;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other code is ignored. Every case touches views, so these messages must be handled
        // on the main thread.
        switch (msg.what) {
            case 0:
                activity.versionText.setText(activity.getVersionName());
                if (msg.arg1 == 2) {
                    Toast.makeText(activity.getApplicationContext(), "您使用的已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                activity.versionText.setVisibility(View.GONE);
                activity.updateButton.setVisibility(View.VISIBLE);
                activity.downloading = true;
                break;
            case 3:
                activity.versionText.setText(activity.getVersionName());
                if (msg.arg1 == 2) {
                    Toast.makeText(activity.getApplicationContext(), "您使用的已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                activity.versionText.setVisibility(View.GONE);
                activity.updateButton.setVisibility(View.VISIBLE);
                activity.downloading = true;
                activity.showUpdateDialog();
                break;
        }
    }
}
