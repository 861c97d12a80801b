/*
 * Bridges download progress to a DownloadUnzipTask: each report goes to sendProgress, and the
 * task's cancelled flag, set once its handler is gone, is returned as the cancel state.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ProgressCallback;

class TaskProgressCallback implements ProgressCallback {
	final DownloadUnzipTask task;

	TaskProgressCallback(DownloadUnzipTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long totalWritten, int status) {
		task.sendProgress(totalWritten, status);// DownloadUnzipTask.sendProgress方法
	}

	@Override
	public boolean isCancelled() {
		return task.cancelled;
	}
}
