/*
 * Runs on the main thread after a failed signature check: shows a long toast through the
 * application context and then finishes the activity, if one was given.
 */
package com.cyvolio.meika.app;

import android.app.Activity;
import android.widget.Toast;

class PiracyWarningRunnable implements Runnable {

    final DebugCheckThread thread;

    private final Activity activity;

    PiracyWarningRunnable(final DebugCheckThread debugCheckThread, final Activity act) {
        thread = debugCheckThread;
        activity = act;
    }

    @Override
    public void run() {
        Toast.makeText(MeikaApplication.getInstance(), "此应用为山寨版,为了您的信息安全,请下载官方版本!", Toast.LENGTH_LONG).show();
        if (activity != null) {
            activity.finish();
        }
    }

}
