/*
 * Background load of the requester's cached JSON. It reads the file named by the delegate's cache
 * key, parses it with the delegate, and hands the result to the requester on the main thread.
 */
package com.cyvolio.meika;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class LoadDataTask extends AsyncTask<Void, Integer, Void> {
    private Object data;
    final MoreFodderRequester requester;

    LoadDataTask(MoreFodderRequester requester) {
        this.requester = requester;
    }

    @Override
    protected Void doInBackground(Void... v) {
        String key = requester.dataSource.getCacheKey();
        String data = requester.loadData(key);
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        this.data = requester.dataSource.parseData(jsonObj);
        return null;
    }

    @Override
    protected void onPostExecute(Void r) {
        super.onPostExecute(r);
        // onPostExecute runs on the UI thread, so the delegate receives the data there.
        requester.deliverData(data);
    }
}
