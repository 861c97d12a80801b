/*
 * Installs the crash handler on a background thread and asks it to report crashes through a new
 * AnalyticsCallback.
 */
package com.cyvolio.meika.app;

import com.cyvolio.meika.crash.report.CrashHandler;

class AnalyticsInitThread extends Thread {

    @Override
    public void run() {
        CrashHandler.install(MeikaApplication.getInstance()).reportCrashes(new AnalyticsCallback(this));
    }

}
