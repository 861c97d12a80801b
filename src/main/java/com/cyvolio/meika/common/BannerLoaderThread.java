/*
 * Runs its own message loop on a background thread and turns lists of banner items into messages
 * for a BannerDownloadHandler bound to that loop. A list queued before run() has set up the loop
 * is held in pendingBanners and sent once the handler exists. A list queued while the loop is
 * running first drops any banner messages not yet handled, then posts the new ones. The state
 * counter moves only forward, from 0 to 1 to 2, and both queueBanners and isFinished read it.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.meika.core.mapping.ActListMapping;
import com.cyvolio.meika.crash.report.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class BannerLoaderThread extends Thread {
    /**
     * Created inside run() on this thread, so it stays null until the loop is prepared;
     * queueBanners checks for null before using it.
     */
    private Handler handler;
    /**
     * Built once per thread: images are cached on disk but not in memory.
     */
    DisplayImageOptions imageOptions;
    final ActListHelper helper;
    /**
     * Set only while state is 0. It holds the caller's list by reference, and run() empties and
     * drops it after dispatching.
     */
    private List<ActListMapping.BannerItem> pendingBanners;
    // 0 = not started, 1 = looping, 2 = finished
    private AtomicInteger state;

    public BannerLoaderThread(ActListHelper owner) {
        super();
        this.state = new AtomicInteger(0);
        this.imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).build();
        this.helper = owner;
    }

    /**
     * Posts one message per banner with what = 0, each carrying the banner as a Serializable under
     * the "data" key. The handler must already exist; run() calls this only after creating it, and
     * queueBanners checks it first. A null or empty list posts nothing.
     */
    private void dispatchBanners(List<ActListMapping.BannerItem> banners) {
        if (banners != null && banners.size() != 0) {
            for (ActListMapping.BannerItem banner : banners) {
                Message msg = this.handler.obtainMessage();
                msg.what = 0;
                Bundle b = new Bundle();
                b.putSerializable("data", banner);
                msg.setData(b);
                msg.sendToTarget();
            }
        }
    }

    /**
     * Null or empty lists are ignored. Before the thread starts, a later call replaces an earlier
     * pending list, so only the most recent list is kept. While the loop runs, removeMessages(0)
     * discards banners still waiting from an earlier call before the new ones are posted. Once
     * finished (state 2), calls have no effect.
     */
    public void queueBanners(List<ActListMapping.BannerItem> banners) {
        if (banners != null && banners.size() != 0) {
            synchronized (this) {
                if (this.state.get() == 0) {
                    this.pendingBanners = banners;
                } else if (this.state.get() == 1 && this.handler != null) {
                    this.handler.removeMessages(0);
                    dispatchBanners(banners);
                }
            }
        }
    }

    /**
     * True once run() has left its loop, whether it ended normally or through an exception.
     */
    public boolean isFinished() {
        return this.state.get() == 2;
    }

    @Override
    public void run() {
        try {
            // The handler binds to Looper.myLooper(), so prepare() has to run first on this thread
            // or there is no looper to bind to.
            Looper.prepare();
            this.handler = new BannerDownloadHandler(this, Looper.myLooper());
            // The state moves to 1 only after the handler is assigned, so a queueBanners call that
            // sees state 1 also finds a usable handler.
            this.state.set(1);
            if (this.pendingBanners != null) {
                dispatchBanners(this.pendingBanners);
                // clear() empties the very list object passed to queueBanners, because it was
                // stored without copying.
                this.pendingBanners.clear();
                this.pendingBanners = null;
            }
            // Blocks here, handling messages, until the looper is told to quit; the finally block
            // runs only after that.
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Marked finished on every exit path, including a failure during setup.
            this.state.set(2);
            try {
                // If prepare() itself failed, myLooper() can be null. The inner catch logs that
                // instead of letting it escape the finally block.
                Looper.myLooper().quit();
            } catch (Exception e2) {
                e2.printStackTrace();
                Logger.error("ActListHelp", "quit()");
            }
        }
    }
}
