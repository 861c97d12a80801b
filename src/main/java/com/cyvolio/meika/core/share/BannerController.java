/*
 * Keeps an in-memory list of timed banner items and picks the one whose start and end window
 * contains the current time. Items arrive in two ways: from ActListHelper through
 * onBannerSelected, which first drops any listed item that overlaps the new one, or from
 * BannerLoadThread, which fills the list from folders on disk when requestBanner finds it empty.
 * getCachedBanner turns the chosen item's image names into file URIs under the act image path.
 * register installs this instance as ActListHelper's listener.
 */
package com.cyvolio.meika.core.share;

import android.net.Uri;

import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.common.ActListHelper;
import com.cyvolio.meika.common.BannerListener;
import com.cyvolio.meika.core.mapping.ActListMapping;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BannerController implements BannerListener {
    private static BannerController instance = null;

    public static BannerController getInstance() {
        if (instance == null) {
            instance = new BannerController();
        }
        return instance;
    }

    private BannerController() {
    }

    /**
     * Static list shared with BannerLoadThread, which adds to it from a background thread; its
     * changes and walks hold the instance's lock.
     */
    static List<ActListMapping.BannerItem> banners = new ArrayList<>();

    /**
     * Called only from onBannerSelected, which holds this instance's lock while the list changes.
     */
    private void addBanner(ActListMapping.BannerItem bannerItem) {
        if (bannerItem == null) {
            return;
        }

        // 新便宜添加时删除掉有交叉的活动
        Iterator<ActListMapping.BannerItem> it = banners.iterator();
        while (it.hasNext()) {
            ActListMapping.BannerItem item = it.next();
            if (item == null || item.imgs == null || item.imgs.size() == 0) {
                continue;
            }
            // Two windows overlap when each starts before the other ends. An existing 100 to 200
            // item is removed by a new 150 to 250 item, but kept for a new 200 to 300 one, since
            // 200 < 200 is false. Listed items with no images are never removed here.
            if (bannerItem.end > item.start && bannerItem.start < item.end) {
                it.remove();
            }
        }

        banners.add(bannerItem);
    }

    public static void clearCache() {
        // Locks the same instance that onBannerSelected, getCachedBanner and BannerLoadThread
        // lock.
        synchronized (getInstance()) {
            banners.clear();
        }
    }

    @Override
    public synchronized void onBannerSelected(ActListMapping.BannerItem bannerItem) {
        addBanner(bannerItem);
    }

    public void register() {
        // Installs this instance as ActListHelper's listener so its items reach onBannerSelected
        // before the refresh is asked for.
        ActListHelper.getInstance().setListener(this);
        ActListHelper.getInstance().throttledRefresh();
    }

    // 返回 文件uri
    final synchronized ActListMapping.BannerItem getCachedBanner() {
        if (banners.size() == 0) {
            return null;
        }

        ActListMapping.BannerItem result = null;
        // Item times are compared in seconds, so the millisecond clock is divided by 1000. The
        // window is exclusive at both ends, so an item with start 100 and end 200 matches only for
        // times 101 to 199.
        long time = System.currentTimeMillis() / 1000;
        Iterator<ActListMapping.BannerItem> iterator = banners.iterator();
        // With no act image path nothing is chosen, and null is returned even when items are
        // listed.
        if (PathConfig.getActImagePath() != null) {
            while (iterator.hasNext()) {
                ActListMapping.BannerItem item = iterator.next();
                if (item == null || item.imgs == null || item.imgs.size() == 0) {
                    continue;
                }
                // Images live under a folder named start_end_duration inside the act image path.
                String path = PathConfig.getActImagePath() + item.start + "_" + item.end + "_" + item.launch_duration + "/";
                if (time > item.start && time < item.end) {
                    // The first matching item in list order wins. A new item is built, so the
                    // listed item's imgs are left unchanged while the returned one holds file
                    // URIs.
                    result = new ActListMapping.BannerItem();
                    result.start = item.start;
                    result.end = item.end;
                    result.launch_duration = item.launch_duration;
                    result.imgs = new ArrayList<>();
                    for (String name : item.imgs) {
                        // Encoding here is the inverse of the Uri.decode that BannerLoadThread
                        // applies to names read from disk, so the file path uses the name as
                        // stored.
                        name = Uri.encode(name);
                        File f = new File(path, name);
                        result.imgs.add(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(f.getAbsolutePath()));
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取启动页广告，先从缓存中读取，否则异步线程读取文件并解析
     */
    public void requestBanner(BannerCallback bannerCallback) {
        if (bannerCallback == null) {
            return;
        }

        // A non-empty list is answered at once on the caller's thread. An empty one starts a
        // BannerLoadThread, which calls back on its own thread, or not at all when it runs past
        // its time limit outside the target channel.
        if (banners.size() > 0) {
            Logger.debug("ActBannerController", "从内存中取列表");
            bannerCallback.onBannerLoaded(getCachedBanner());
        } else {
            BannerLoadThread thread = new BannerLoadThread(
                    BannerController.this,
                    bannerCallback,
                    System.currentTimeMillis()
            );
            thread.start();
        }
    }
}
