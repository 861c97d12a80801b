/*
 * Receives progress messages posted by a download task and passes their fields to the download
 * manager; the bundle keys read here must match those written by DownloadUnzipTask.sendProgress.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//定义消息处理器
class DownloadMessageHandler extends Handler {
	final DownloadTaskManager downloadManager;

	DownloadMessageHandler(DownloadTaskManager manager) {
		super();
		downloadManager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Bundle getters give 0 or null for absent keys, so a message without data reports zero
		// progress.
		Bundle b = msg.getData();
		long totalWritten = b.getLong("totalWritten");
		int status = b.getInt("status");
		String src = b.getString("src");
		String dst = b.getString("dst");
		long size = b.getLong("size");
		String unzip = b.getString("unzip");
		downloadManager.onProgress(src, dst, status, totalWritten, size, unzip);
	}
}
