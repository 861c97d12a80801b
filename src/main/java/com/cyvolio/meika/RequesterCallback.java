/*
 * Handles the requester's network response. A nonzero error code only shows the failure toast, and
 * only when the delegate allows it. A successful response is parsed, saved to the cache if the
 * delegate judges it valid, and then passed to onDataReady whether it was valid or not.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.RequestCallback;
import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONObject;

class RequesterCallback implements RequestCallback {
    final MoreFodderRequester requester;

    RequesterCallback(MoreFodderRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(int nErrorcode, String strUrl, JSONObject jsonResponse) {
        Logger.info("MoreFodderRequester", "OnReceived nErrorcode=" + nErrorcode + " strUrl=" + strUrl);
        // A zero code with a null body matches neither branch, so the delegate hears nothing.
        if (nErrorcode != 0) {
            if (requester.dataSource.shouldShowErrorToast()) {
                Logger.info("MoreFodderRequester", "asyncRequest show error toast when response ...");
                DownloadErrorToast.showDownloadFailed(requester.activity);
            }
        } else if (jsonResponse != null) {
            Logger.info("MoreFodderRequester", "HTTP RESOPNSE: " + jsonResponse.toString());
            Object data = requester.dataSource.parseData(jsonResponse);
            String key = requester.dataSource.getCacheKey();
            if (requester.dataSource.isDataValid(data)) {
                // Only valid data overwrites the cache, so a bad response cannot replace the last
                // good copy that start() would load.
                requester.saveData(jsonResponse.toString(), key);
            }
            requester.dataSource.onDataReady(data);
        }
    }
}
