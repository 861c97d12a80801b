/*
 * Fetches one JSON data set for a RequestDelegate, which supplies the URL, the cache key, the
 * parsing and the result handlers. start() serves the locally cached copy through LoadDataTask and
 * deliverData. requestCategories() fetches from the network when connected, and RequesterCallback
 * then parses the response, saves valid data back to the cache and reports it. Cache reads and
 * writes are skipped when the app directory is unavailable.
 */
package com.cyvolio.meika;

import android.app.Activity;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.crash.report.Logger;

public class MoreFodderRequester {
    RequestDelegate dataSource;
    Activity activity;

    public MoreFodderRequester(Activity activity, RequestDelegate delegate) {
        this.activity = activity;
        this.dataSource = delegate;
    }

    /**
     * Returns an empty string when there is no app directory. Otherwise the text is read from a
     * private file named by the key.
     */
    protected String loadData(String key) {
        Logger.info("MoreFodderRequester", "loadData =>" + key);
        String dir = CommonUtility.getMeikaDirectory();
        String content = "";
        if (dir != null && !dir.isEmpty()) {
            content = CommonUtility.readPrivateFile(activity, key);
        }
        return content;
    }

    protected void requestCategories() {
        Logger.info("MoreFodderRequester", "asyncRequestCategories");
        Logger.info("MoreFodderRequester", "current thread id = " + Thread.currentThread().getId());
        // Either connection type is enough. With neither, no request is made, and the delegate
        // alone decides whether the failure toast appears.
        if (NetworkUtil.isWifiConnected(activity) || NetworkUtil.isMobileConnected(activity)) {
            NetFileHelper.fetchInBackground(dataSource.getUrl(),
                    new RequesterCallback(this));
        } else if (dataSource.shouldShowErrorToast()) {
            Logger.info("MoreFodderRequester", "asyncRequest show error toast when begin ...");
            DownloadErrorToast.showDownloadFailed(activity);
        }
    }

    protected void deliverData(Object data) {
        // Drops results that arrive after the activity has begun finishing, so the delegate is not
        // updated for a closing screen.
        if (!activity.isFinishing()) {
            dataSource.onDataLoaded(data);
        }
    }

    /**
     * Returns false without writing when the app directory is unavailable; otherwise returns the
     * result of the private-file write.
     */
    protected boolean saveData(String data, String key) {
        Logger.info("MoreFodderRequester", "saveData =>" + key);
        String dir = CommonUtility.getMeikaDirectory();
        if (dir != null && !dir.isEmpty()) {
            return CommonUtility.writePrivateFile(activity, key, data);
        }
        return false;
    }

    public void start() {
        new LoadDataTask(this).execute();
    }
}
