/*
 * Fills BannerController's shared list from folders under the act image path, then answers one
 * BannerCallback with the banner that is active now. Each folder name holds a start, an end and a
 * launch duration separated by underscores, and the names listed inside become the item's imgs.
 * Expired folders are deleted during the scan. startTime is the millisecond time at which
 * requestBanner created the thread, and it decides whether the callback may be skipped.
 */
package com.cyvolio.meika.core.share;

import android.net.Uri;

import com.cyvolio.meika.app.AppInitializer;
import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.core.mapping.ActListMapping;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;

class BannerLoadThread extends Thread {
    final BannerController controller;
    private final BannerCallback callback;
    private final long startTime;

    BannerLoadThread(BannerController controller, BannerCallback callback, long startTime) {
        this.controller = controller;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        super.run();

        Logger.debug("ActBannerController", "从文件中取列表");
        // Without a path or any entries, the callback still runs with whatever getCachedBanner
        // finds in memory.
        if (PathConfig.getActImagePath() == null) {
            this.callback.onBannerLoaded(this.controller.getCachedBanner());
            return;
        }

        File[] files = new File(PathConfig.getActImagePath()).listFiles();
        if (files == null || files.length == 0) {
            this.callback.onBannerLoaded(this.controller.getCachedBanner());
            return;
        }

        long time = System.currentTimeMillis() / 1000;
        for (File file : files) {
            // 目录名格式: 开始时间_结束时间_启动时长
            String[] keys = file.getName().split("_");
            // Names with fewer than three parts are skipped. For example, 100_200_3 gives start
            // 100, end 200 and a launch duration of 3; any parts after the third are ignored.
            if (keys.length >= 3) {
                long start = Long.valueOf(keys[0]);
                long end = Long.valueOf(keys[1]);
                int launchDuration = Integer.valueOf(keys[2]);
                // Expiry uses seconds like the folder times, so a folder ending at 200 is deleted
                // once the time is 201 or later. Folders that have not started yet are still
                // loaded.
                if (time > end) {
                    file.delete();
                    continue;
                }

                String[] titles = file.list();
                // Entries that list nothing are skipped, including plain files, for which list()
                // returns null.
                if (titles == null || titles.length == 0) {
                    continue;
                }

                ActListMapping.BannerItem item = new ActListMapping.BannerItem();
                item.start = start;
                item.end = end;
                item.launch_duration = launchDuration;
                item.imgs = new ArrayList<>();

                for (String title : titles) {
                    item.imgs.add(Uri.decode(title));
                }

                // Items are appended with no overlap check, under the controller's lock, as the
                // main thread may read the list meanwhile.
                synchronized (this.controller) {
                    BannerController.banners.add(item);
                }
            }
        }

        // startTime is in milliseconds. With a startTime of 1000 and a finish at 1600, the 600 ms
        // elapsed exceed 500 and the callback becomes conditional.
        if (System.currentTimeMillis() - this.startTime > 500) {
            Logger.debug("ActBannerController", "从文件中取列表  超过 规定时间");
            // 超过规定时间时，仅在 isTargetChannel() 为真时回调
            if (AppInitializer.isTargetChannel()) {
                this.callback.onBannerLoaded(this.controller.getCachedBanner());
            }
        } else {
            this.callback.onBannerLoaded(this.controller.getCachedBanner());
        }
    }
}
