/*
 * Repaints DownloadProgressDialog's text and bar from its max and progress fields on the handler's
 * thread.
 */
package com.cyvolio.meika.common;

import android.os.Handler;
import android.os.Message;

class ProgressDialogHandler extends Handler {
	
	final DownloadProgressDialog dialog;
	
	ProgressDialogHandler(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == dialog.MSG_INIT) {
			
			if (dialog.showText) {
				dialog.progressText.setText("已下载0%");
			}
			
			dialog.progressBar.setMax(dialog.max);
			
		}
		else if (msg.what == dialog.MSG_UPDATE) {
			
			if (dialog.showText) {
				// Integer percent: progress 37 of max 200 gives 3700 / 200 = 18%.
				dialog.progressText.setText("已下载" + dialog.progress * 100 / dialog.max + "%");
			}
			
			dialog.progressBar.setProgress(dialog.progress);
			
		}
		
	}
	
}
