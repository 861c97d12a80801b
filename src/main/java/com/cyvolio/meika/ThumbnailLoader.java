/*
 * Background thread that downloads thumbnails to local files and posts the decoded bitmaps to a
 * handler. A handler must be set before start. Each wake-up on the queue's monitor drains every
 * DownloadTask in the queue and downloads only files not already on disk. cancel sets the flag,
 * clears the queue and wakes the thread, so the loop ends.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.meika.crash.report.Logger;

public class ThumbnailLoader extends Thread {
	/**
	 * The thread waits on this list's monitor, and nextTask and cancel both lock it.
	 */
	private LinkedList<Object> queue = new LinkedList<Object>();
	/**
	 * Downloads also see this flag through ThumbnailLoadListener.isCancelled.
	 */
	boolean cancelled = false;
	private WeakReference<Handler> handlerRef = null;

	private DownloadTask nextTask() {
		synchronized (queue) {
			// An empty queue gives null, which ends the inner drain loop.
			return queue.isEmpty() ? null : (DownloadTask) queue.pop();
		}
	}

	public void cancel() {
		cancelled = true;
		synchronized (queue) {
			queue.clear();
			// Waking the thread lets it find the queue empty, see the flag and leave the outer
			// loop.
			queue.notifyAll();
		}

	}

	public void setHandler(Handler handler) {
		// The handler is held weakly; once it is collected, the thread returns after its next
		// successful file.
		this.handlerRef = new WeakReference<Handler>(handler);

	}

	@Override
	public void run() {

		if (this.handlerRef == null) {
			throw new IllegalStateException("请先设置Handler");
		}

		while (! this.cancelled) {
			synchronized (queue) {
				try {
					// Blocks until notified. An interrupt ends the thread without the exit log.
					queue.wait();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			DownloadTask task = null;
			while ((task = nextTask()) != null) {
				String url1 = task.url;
				String localPath = task.localPath;
				String viewIndex = task.viewIndex;
				int format = task.format;
				Logger.info("MoreFodderActivity", "收到一个加载任务, id= "
						+ " url=" + url1 + " local=" + localPath);
				boolean ok = false;
				File thumbnail = new File(localPath);
				// A file already on disk skips the download and goes straight to decoding.
				if (!thumbnail.exists()) {
					File dir = thumbnail.getParentFile();
					if (dir == null) {
						Logger.error("MoreFodderActivity", "文件不存在上级目录!");
					} else {

						if (!dir.exists()) {
							Logger.info("MoreFodderActivity", "创建文件夹"
									+ dir.getName());
							// The mkdirs result is not checked here; the isDirectory test below
							// catches a failed create or a file of the same name.
							dir.mkdirs();
						}

						if (dir.isDirectory()) {
							Logger.info("MoreFodderActivity",
									"开始下载缩略图 ... ");
							
							// ok stays false when the download fails, and nothing is posted for
							// that task.
							ok = NetFileHelper.saveUrlToFile(url1, localPath,
									new ThumbnailLoadListener(this));
							
							Logger.info("MoreFodderActivity", "下载完成. "
									+ ok);
						} else {
							Logger.error("MoreFodderActivity",
									"路径创建失败或者存在同名文件!");
						}
					}
				} else {
					Logger.info("MoreFodderActivity", "文件已存在!");
					ok = true;
				}

				if (ok) {
					Logger.info("MoreFodderActivity",
							"开始解码文件 ... ");
					// decodeFile returns null for an unreadable image, and that null is still
					// posted; the cells then show their format placeholder.
					Bitmap bmp = BitmapFactory.decodeFile(localPath);

					Handler handler = handlerRef.get();
					if (handler != null) {
						Message msg = handler.obtainMessage();
						// ThumbnailHandler3 acts only on what 1, and it reads back exactly these
						// bundle keys.
						msg.what = 1;
						Bundle data = new Bundle();
						data.putParcelable("bmp", bmp);
						data.putString("url", url1);
						data.putString("viewIndex", viewIndex);
						data.putInt("format", format);
						msg.setData(data);
						handler.sendMessage(msg);
					} else {
						Logger.info("MoreFodderActivity",
								"handler 失效，ThumbnailLoadThread退出!");
						return;
					}

				}
			}
		}
		Logger.info("MoreFodderActivity", "ThumbnailLoadThread exit.");
	}

}
