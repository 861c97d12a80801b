/*
 * Downloads one font file off the calling thread, then posts the outcome to the given handler and
 * closes the progress dialog.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class FontDownloadThread extends Thread {
	private final String downloadUrl;
	private final String destPath;
	private final DownloadProgressDialog progressDialog;
	private final Handler handler;

	FontDownloadThread(String downloadUrl, String destPath,
			DownloadProgressDialog progressDialog, Handler handler) {
		this.downloadUrl = downloadUrl;
		this.destPath = destPath;
		this.progressDialog = progressDialog;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			File downloadedFile = NetFileHelper.downloadFile(downloadUrl,
					destPath, this.progressDialog);
			// Waits one second after the download finishes before reporting.
			sleep(1000);
			Message msg = new Message();
			// A null file and any exception both post what 1; success posts what 0 with the path
			// under "filepath", the key DownloadResultHandler reads.
			if (null == downloadedFile) {
				msg.what = 1;
			} else {
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("filepath", downloadedFile.toString());
				msg.setData(bundle);
			}
			this.handler.sendMessage(msg);
			this.progressDialog.dismiss();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;
			this.handler.sendMessage(msg);
			e.printStackTrace();
			this.progressDialog.dismiss();
		}
	}
}
