/*
 * Runs one HTTP GET on a background thread, parses the body as a JSON object and hands the error
 * code, requested URL and JSON to a RequestCallback on the UI thread. doInBackground stores the
 * URL and sets errorCode while fetching, and onPostExecute reads both fields afterwards. Codes are
 * 0 for success, 1 for a bad URL, 2 for a non-200 status, empty body or I/O failure, and 3 for a
 * body that is not valid JSON; with any non-zero code the JSON is null.
 */
package com.cyvolio.meika.common;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundRequestTask extends AsyncTask<String, Integer, JSONObject> {
	
	private RequestCallback callback = null;
	private String url;
	private int errorCode;

    public BackgroundRequestTask(RequestCallback callback) {
        this.callback = callback;
    }

    private JSONObject fetchJson(String urlString) {
		try {
			HttpParams param = new BasicHttpParams();
			// Timeouts: 5 s to obtain a connection, 5 s to connect and 4 s between socket reads.
			ConnManagerParams.setTimeout(param, 5 * 1000);
			HttpConnectionParams.setConnectionTimeout(param, 5 * 1000);
			HttpConnectionParams.setSoTimeout(param, 4 * 1000);

			HttpClient client = new DefaultHttpClient(param);
			HttpGet get = new HttpGet(urlString);
			HttpResponse response = client.execute(get);
			// A status other than 200, or an empty body, returns null with errorCode 2, as an IO
			// error does.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(entity.getContent(),
									Charset.forName("UTF-8")));
					String line;
					StringBuilder buffer = new StringBuilder();
					// readLine drops the line breaks; JSON treats them as whitespace, so the
					// joined text still parses.
					while ((line = reader.readLine()) != null) {
						buffer.append(line);
					}
					JSONObject json = new JSONObject(buffer.toString());
					errorCode = 0;
					
					return json;
				}
			}
			errorCode = 2;
		} catch (MalformedURLException e) {
			errorCode = 1;
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			errorCode = 1;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = 2;
			e.printStackTrace();
		} catch (JSONException e) {
			errorCode = 3;
			e.printStackTrace();
		}
		
		return null;
    }

    protected JSONObject runRequest(String... paths) {
    	// Only the first argument is used; it is kept so dispatchResult can report which URL
    	// finished.
    	url = paths[0];
        return fetchJson(url);
    }
    
    protected void dispatchResult(JSONObject list) {
    	// With a null callback the result is dropped.
    	if (callback != null)
    		callback.onResult(errorCode, url, list);
    }

    protected JSONObject doInBackground(String... paths) {
        return runRequest(paths);
    }

    protected void onPostExecute(JSONObject list) {
        dispatchResult(list);
    }

}
