/*
 * Downloads a URL to a file on a background thread and, when an unzip directory is given, extracts
 * it there, reporting through a weakly held handler. doInBackground runs downloadAndUnzip, whose
 * NetFileHelper call reports each step through a TaskProgressCallback into sendProgress, and
 * onPostExecute sends one final message. Once the handler has been collected, sendProgress sets
 * cancelled, which the callback exposes to the download as its cancel signal.
 */
package com.cyvolio.meika;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.cyvolio.meika.common.NetFileHelper;

// Implementation of AsyncTask, to fetch the data in the background away from
// the UI thread. 
public class DownloadUnzipTask extends AsyncTask<Integer, Void, Integer> {
	public String url;//url下载地址
	public String path;//目标路径
	public long size;//文件大小
	public String unzipPath;//解压目录
	boolean cancelled = false;
	public WeakReference<DownloadMessageHandler> handlerRef;//handler弱引用

	private DownloadUnzipTask() {// 私有构造函数，供内部使用

	}

	public DownloadUnzipTask(DownloadMessageHandler handler, String url,
			String path, long size, String unzipPath) {// 考虑空间的释放，不要使用强引用
		handlerRef = new WeakReference<DownloadMessageHandler>(handler);
		this.url = url;
		this.path = path;
		this.size = size;
		this.unzipPath = unzipPath;
	}

	/**
	 * Posts one progress message; if the handler is gone it sends nothing and flags the task
	 * cancelled instead.
	 */
	void sendProgress(long totalWritten, int status) {
		DownloadMessageHandler handler = null;
		handler = handlerRef.get();
		if (handler == null) {
			cancelled = true;
		} else {
			Message m = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putLong("totalWritten", totalWritten);
			b.putInt("status", status);
			b.putString("src", url);
			b.putString("dst", path);
			b.putLong("size", size);
			b.putString("unzip", unzipPath);
			m.setData(b);
			handler.sendMessage(m);
		}
	}

	protected Integer downloadAndUnzip(Integer... args) {//后台下载和解压
		boolean ok = NetFileHelper.saveUrlToFile(url, path,
				new TaskProgressCallback(this));
		if (ok) {
			// Extraction is skipped when no unzip path is set, so the result then depends only on
			// the download.
			if (unzipPath != null && !unzipPath.isEmpty()) {
				ok = FodderDataContainer.unZip(path, unzipPath);//解压, 解压完了也是成功
			}
		}
		return ok ? 1 : 0;
	}

	// onPostExecute reports the result of the AsyncTask.
	protected void reportResult(Integer result) {//下载完成
		super.onPostExecute(result);
		// The final report uses status 1 for success and 2 for failure with totalWritten 0; e.g.
		// result 0 gives status 2.
		sendProgress(0, result != 0 ? 1 : 2);
	}

	@Override
	protected Integer doInBackground(Integer... para) {
		return downloadAndUnzip(para);
	}

	@Override
	protected void onPostExecute(Integer result) {
		reportResult(result);
	}
}
