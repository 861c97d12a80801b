package com.cyvolio.meika.common;

/** Told by NetFileHelper.downloadFile how far a download is, in whole KB. */
public interface DownloadProgressListener {

	void onStart(int totalKb);

	/**
	 * Values are whole KB, so a change smaller than 1 KB may not reach the listener.
	 */
	void onProgress(int doneKb);
}
