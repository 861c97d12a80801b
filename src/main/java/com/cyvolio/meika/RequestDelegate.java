/*
 * Callbacks a MoreFodderRequester relies on: the source URL, the cache key, parsing, a validity
 * check, the error-toast choice, and delivery of network and cached data.
 */
package com.cyvolio.meika;

import org.json.JSONObject;

public interface RequestDelegate {
    boolean isDataValid(Object data);
    void onDataReady(Object resArray);
    String getUrl();
    String getCacheKey();
    Object parseData(JSONObject jsonObj);
    boolean shouldShowErrorToast();
    void onDataLoaded(Object src);
}
