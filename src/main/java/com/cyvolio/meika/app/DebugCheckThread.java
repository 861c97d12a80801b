/*
 * Checks the app signature on a background thread when debug mode is off. If the check fails, it
 * posts a warning to the main thread that also closes the launching activity.
 */
package com.cyvolio.meika.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.meika.crash.report.DeviceInfo;
import com.cyvolio.meika.crash.report.Logger;

/**
 * 检测调试状态
 */
class DebugCheckThread extends Thread {

    /** Reference to the {@link Activity} making the request **/
    private final Activity activity;

    DebugCheckThread(final Activity act) {
        activity = act;
    }

    @Override
    public void run() {
        // Skipped entirely in debug mode.
        if (!PathConfig.isDebugMode()) {
            final boolean ok = DeviceInfo.checkSignature(MeikaApplication.getInstance());
            Logger.debug("ExtraConfig", "run([]) 调试状态检测 ok = " + ok + "  debug=" + PathConfig.isDebugMode());
            // Toast and finish must run on the main thread, hence the post to the main looper.
            if (!ok) {
                // 盗版
                new Handler(Looper.getMainLooper()).post(new PiracyWarningRunnable(this, activity));
            }
        }
    }
}
