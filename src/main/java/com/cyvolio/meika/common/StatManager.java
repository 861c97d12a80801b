/*
 * Lazily created singleton that hands each url and state object to a StatUploadThread, starting a
 * new thread when none exists or the previous one has ended; synchronized stops two callers from
 * both creating a thread.
 */
package com.cyvolio.meika.common;

import android.text.TextUtils;

import com.cyvolio.meika.core.mapping.StateBaseParam;
import com.cyvolio.meika.crash.report.Logger;

/**
 * 统计状态上传管理
 */
public class StatManager {
	private static StatManager instance;

	private StatUploadThread worker;

	public static StatManager getInstance() {
		if (instance == null) {
			instance = new StatManager();
		}
		return instance;
	}

	public synchronized void addState2(String url, StateBaseParam data) {
		Logger.debug("StatManage", "addState(String url,StateBaseParam data)");
		if (TextUtils.isEmpty(url) || data == null) {
			return;
		}
		if ( worker == null || worker.isReady() ) {
			worker = new StatUploadThread(this);
			// Enqueuing before start puts the entry straight into pending, because the new thread
			// is still in state 0.
			worker.enqueue(url, data);
			worker.start();
		}else {
			worker.enqueue(url, data);
		}
	}
}
