/*
 * Receives crash log text through the CrashLogListener interface and forwards each log, together
 * with the application instance, to f.a.
 */
package com.cyvolio.meika.app;

import com.umeng.a.f;
import com.cyvolio.meika.crash.report.CrashLogListener;

class AnalyticsCallback implements CrashLogListener {

    final AnalyticsInitThread thread;

    AnalyticsCallback(final AnalyticsInitThread analyticsInitThread) {
        thread = analyticsInitThread;
    }

    @Override
    public void onCrashLog(String crashLog) {
        f.a(MeikaApplication.getInstance(), crashLog);
    }

}
