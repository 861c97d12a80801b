/*
 * Worker thread that uploads encrypted statistics entries and keeps unsent ones in a file. run
 * prepares a looper, loads the saved list into pending, creates a StatHandler, marks itself
 * running and queues an empty message after 500 ms to start the first upload pass. enqueue depends
 * on the state: before start it encrypts the entry into pending directly, while running it
 * forwards url and data to the handler, and after the thread ends it refuses. pending is shared
 * with StatHandler, which does the uploads and saves the list after each pass.
 */
package com.cyvolio.meika.common;

import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.core.bean.StateCache;
import com.cyvolio.meika.core.mapping.StateBaseParam;
import com.cyvolio.meika.crash.report.CrashUploader;
import com.cyvolio.meika.crash.report.JsonUtils;
import com.cyvolio.meika.crash.report.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

class StatUploadThread extends Thread {

	final StatManager manager;

	private Handler handler;

	/**
	 * Filled by loadCache and by enqueue before the looper starts, and afterwards changed only by
	 * StatHandler on this thread.
	 */
	List<StateCache> pending = new ArrayList<StateCache>();

	// 0: 未启动, 1: 运行中, 2: 已结束
	private AtomicInteger state = new AtomicInteger(0);

	StatUploadThread(StatManager manager) {
		this.manager = manager;
	}

	/**
	 * Posts postData as the single UTF-8 form field "data" and returns true only for status 200
	 * with a body containing "\"status\":0"; any other status, a missing entity, an empty argument
	 * or an exception gives false.
	 */
	final boolean postState(String url, String postData) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(postData)) {
			return false;
		}
		boolean result = false;
		AndroidHttpClient client = null;
		try {
			// A new client for each request; the finally closes it even on the early returns.
			client = AndroidHttpClient.newInstance("sample-client");
			HttpPost request = new HttpPost(url);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("data", postData));
			request.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse res = client.execute(request);
			int responseCode = res.getStatusLine().getStatusCode();
			if (responseCode == HttpStatus.SC_OK) {
				HttpEntity entity = res.getEntity();
				if (null == entity) {
					return result;
				} else {
					InputStream inputStream = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inputStream,
									Charset.forName("UTF-8")));
					StringBuilder sb = new StringBuilder();
					String line = "";
					// Lines are joined without separators before the check.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error("StatManage", "requestState()");
					}
					// A plain substring test; the body is not parsed as JSON.
					if (sb.toString().contains("\"status\":0")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("StatManage", "requestState()");
		} finally {
			if (client != null) {
				client.close();
			}
		}
		return result;
	}

	/**
	 * Serializes data to JSON, encrypts it with AesUtils under the fixed key and wraps url and
	 * ciphertext in a StateCache; returns null for an empty url, null data or an empty encryption
	 * result.
	 */
	final StateCache createCache(String url, StateBaseParam data) {
		StateCache cache = null;
		if (!TextUtils.isEmpty(url) && data != null) {
			String postData = AesUtils.encrypt("AES_KEY_16_CHARS",
					JsonUtils.getInstance().toJson(data));
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(postData)) {
				return null;
			} else {
				cache = new StateCache(url, postData);
			}
		}
		return cache;
	}

	/**
	 * Appends the StateCache list saved in the "stateMap" file under the data path; a null path, a
	 * missing file or an empty decoded list leaves pending unchanged.
	 */
	private void loadCache() {
		String dataPath = PathConfig.getDataPath();
		if (dataPath == null) {
			return;
		}
		String stateMapPath = dataPath + "stateMap";
		File file = null;
		if (!((file = new File(stateMapPath)).exists())) {
			return;
		}
		String content = null;
		List<StateCache> list = null;
		content = AesUtils.decrypt2("AES_KEY_16_CHARS",
				CrashUploader.readFile(file));
		list = JsonUtils.getInstance().fromJsonList(content, StateCache.class);
		if (list == null || list.size() == 0) {
			return;
		}
		// Same lock as enqueue, so entries added by a caller before the thread is running are not
		// lost to a concurrent add.
		synchronized (StatUploadThread.this) {
			pending.addAll(list);
		}
	}

	/**
	 * Overwrites the stateMap file (append false) with the encrypted JSON of the whole pending
	 * list, so an empty list also replaces what was saved before.
	 */
	final void saveCache() {
		Logger.verbose("StatManage", "saveInfo2File()");
		String dataPath = PathConfig.getDataPath();
		if (dataPath == null) {
			return;
		}
		String stateMapPath = dataPath + "stateMap";
		String content = AesUtils.encrypt("AES_KEY_16_CHARS",
				JsonUtils.getInstance().toJson(pending));
		CrashUploader.writeFile(content, stateMapPath, false);
	}

	/**
	 * True only once run has ended (state 2); StatManager then starts a fresh thread.
	 */
	public boolean isReady(){
		return state.get() == 2;
	}
	
	/**
	 * Called before start, the entry goes into pending; while running, it becomes a message; after
	 * the end, false. In state 0 true is returned even when createCache yields null.
	 */
	public boolean enqueue(String url, StateBaseParam data) {
		if (TextUtils.isEmpty(url) || data == null) {
			return false;
		}
		synchronized (StatUploadThread.this) {
			if (state.get() == 0) {
				StateCache cache = createCache(url, data);
				if (cache != null) {
					pending.add(cache);
				}
			} else if (state.get() == 1) {
				if (handler == null) {
					return false;
				}
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				// The raw StateBaseParam travels in the bundle and is encrypted later by
				// StatHandler on the worker.
				bundle.putSerializable("data", data);
				msg.setData(bundle);
				msg.sendToTarget();
			} else {
				return false;
			}
			return true;
		}
	}

	@Override
	public void run() {
		try {
			// The looper must be prepared before StatHandler is built, so the handler binds to
			// this thread.
			Looper.prepare();
			loadCache();
			handler = new StatHandler(this, Looper.myLooper());
			// Under the enqueue lock, a caller sees either state 0 and writes to pending before
			// the first pass, or state 1 with handler already set.
			synchronized (StatUploadThread.this) {
				state.set(1);
			}
			// The delayed empty message starts the first pass over entries loaded from disk or
			// added before start.
			handler.sendEmptyMessageDelayed(0, 500);
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Once loop returns or throws, state 2 makes enqueue refuse and isReady report true.
			state.set(2);
			try {
				Looper.myLooper().quit();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("StatManage", "quit()");
			}
		}
	}
}
