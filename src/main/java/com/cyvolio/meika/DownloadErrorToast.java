/*
 * Shows a fixed network-failure message as a short toast. The context passed in must be an
 * Activity, since it is cast before use.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cyvolio.meika.common.ToastManager;

public class DownloadErrorToast {
    public static void showDownloadFailed(Context context){
        ToastManager.makeToast((Activity)context, "下载失败，请检查您的网络设置！", Toast.LENGTH_SHORT).show();
    }
}
