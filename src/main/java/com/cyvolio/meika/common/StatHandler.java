/*
 * Runs on the StatUploadThread looper. Each message may add one new encrypted entry to the
 * thread's pending list, and then every pending entry is posted again. Successful entries are
 * removed, failed ones count a failure, and the remaining list is written to disk after each pass.
 */
package com.cyvolio.meika.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvolio.meika.core.bean.StateCache;
import com.cyvolio.meika.core.mapping.StateBaseParam;
import com.cyvolio.meika.crash.report.Logger;

import java.util.Iterator;

class StatHandler extends Handler {

	final StatUploadThread thread;

	StatHandler(StatUploadThread thread, Looper looper) {
		super(looper);
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		StateBaseParam data = null;
		String url = null;
		// getData creates an empty bundle when none was set, so for the startup empty message url
		// and data are null, createCache adds nothing and only the retry pass runs.
		if (msg.getData() != null) {
			url = msg.getData().getString("url");
			data = (StateBaseParam) msg.getData().getSerializable("data");
			Logger.verbose("StatManage", "handleMessage(msg) 接收消息到队列 url="
					+ url);
			StateCache cache = thread.createCache(url, data);
			if (cache != null) {
				thread.pending.add(cache);
			}
		}
		// Retries happen only when a message arrives, so a failed entry waits for the next
		// enqueued item.
		for (Iterator<StateCache> it = thread.pending.iterator(); it.hasNext();) {
			StateCache info = it.next();
			if (thread.postState(info.url, info.postData)) {
				it.remove();
			} else {
				info.count++;
				if (info.count >= 10) {
					it.remove();// 失败次数达到10次后不再上传
				}
			}
		}

		thread.saveCache();
	}
}
