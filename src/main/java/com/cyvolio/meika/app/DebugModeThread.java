/*
 * Runs off the main thread: in debug mode it calls f.b(true); otherwise it turns debug mode on
 * when the openDebug.config file exists under the storage root.
 */
package com.cyvolio.meika.app;

import com.umeng.a.f;

import java.io.File;

class DebugModeThread extends Thread {

    @Override
    public void run() {
        if (PathConfig.isDebugMode()) {
            f.b(true);       
        } else {
            String configFile = PathConfig.getDebugConfigPath();
            // A null path means no storage root was found, and debug mode is then left off.
            if (configFile != null) {
                File file = new File(configFile);
                if (file.exists()) {
                    PathConfig.setDebugMode(true);
                }
            }
        }
    }

}
