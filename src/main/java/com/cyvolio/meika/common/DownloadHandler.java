/*
 * Applies download events posted by DownloadRunnable to the matching DownloadInfo in the owning
 * DownloadService, running on the Looper of the thread that created it. Each message carries a
 * type, which picks downloadingTasks for 0 and waitingTasks otherwise, and an id compared with
 * each task's title. Only the first match is changed, and no match changes nothing. A start stores
 * the total size in priority, progress stores the byte count in state, and retryCount records 1
 * for started, 2 for finished and 3 for failed.
 */
package com.cyvolio.meika.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	
	final DownloadService service;
	
	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		
		Bundle b = msg.getData();
		
		if (msg.what == 4097) {
			
			// 任务开始
			int taskType = b.getInt("type");
			String id = b.getString("id");
			// TotalSize can be -1 when DownloadRunnable got no content length.
			int total  =b.getInt("TotalSize");
			
			if (taskType == 0) {
				
				for (int i = 0; i < service.downloadingTasks.size(); i++) {
					
					if (service.downloadingTasks.get(i).title.equals(id)) {
						service.downloadingTasks.get(i).priority = total;
						service.downloadingTasks.get(i).retryCount = 1;
						break;
					}
					
				}
				
			}
			else {
				for (int i = 0; i < service.waitingTasks.size(); i++) {
					if (service.waitingTasks.get(i).title.equals(id)) {
						service.waitingTasks.get(i).priority = total;
						service.waitingTasks.get(i).retryCount = 1;
						break;
					}
				}
			}
			
		}
		else if (msg.what == 4098) {
			
			// 实时下载进度
			int taskType = b.getInt("type");
			String id = b.getString("id");
			// CurDownloadSize is the running total of bytes so far, not the size of one chunk.
			int current  =b.getInt("CurDownloadSize");
			
			if (taskType == 0) {
				
				for (int i = 0; i < service.downloadingTasks.size(); i++) {
					
					if (service.downloadingTasks.get(i).title.equals(id)) {
						service.downloadingTasks.get(i).state = current;
						break;
					}
					
				}
				
			}
			else {
				for (int i = 0; i < service.waitingTasks.size(); i++) {
					if (service.waitingTasks.get(i).title.equals(id)) {
						service.waitingTasks.get(i).state = current;
						break;
					}
				}
			}
			
		}
		else if (msg.what == 4099) {
			
			int taskType = b.getInt("type");
			String id = b.getString("id");
			
			if (taskType == 0) {
				
				for (int i = 0; i < service.downloadingTasks.size(); i++) {
					
					if (service.downloadingTasks.get(i).title.equals(id)) {
						// DownloadRunnable posts 4099 after the temp file is renamed to its final
						// path.
						service.downloadingTasks.get(i).retryCount = 2;
						break;
					}
					
					
				}
				
			}
			else {
				
				for (int i = 0; i < service.waitingTasks.size(); i++) {
					
					if (service.waitingTasks.get(i).title.equals(id)) {
						service.waitingTasks.get(i).retryCount = 2;
						break;
					}
					
				}
				
			}
			
		}
		else if (msg.what == 4100) {
			
			int taskType = b.getInt("type");
			String id = b.getString("id");
			
			if (taskType == 0) {
				
				for (int i = 0; i < service.downloadingTasks.size(); i++) {
					
					if (service.downloadingTasks.get(i).title.equals(id)) {
						// 4100 is posted for both a malformed URL and an I/O failure, so
						// retryCount 3 marks either.
						service.downloadingTasks.get(i).retryCount = 3;
						break;
					}
					
				}
				
			}
			else {
				
				for (int i = 0; i < service.waitingTasks.size(); i++) {
					
					if (service.waitingTasks.get(i).title.equals(id)) {
						service.waitingTasks.get(i).retryCount = 3;
						break;
					}
					
				}
				
			}
			
		}
		
	}
	
}
