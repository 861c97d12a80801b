/*
 * Tracks running downloads in a map keyed by source and sends progress on to registered listeners.
 * init() must run before startTask. startTask rejects invalid or duplicate sources, records the
 * task and launches a DownloadUnzipTask with the manager's DownloadMessageHandler. onProgress
 * turns byte counts into a percentage and drops the task when violation is 1 or 2. It then updates
 * the status of a task that is still present and notifies every listener in registration order.
 */
package com.cyvolio.meika;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class DownloadTaskManager {
	private static DownloadTaskManager instance = null;
	private DownloadMessageHandler handler = null;
	private HashMap<String, DownloadRecord> tasks = new HashMap<String, DownloadRecord>();
	
	static public DownloadTaskManager getInstance() {
		if (instance == null) {
			instance = new DownloadTaskManager();
		}
		return instance;
	}
	
	public DownloadTaskManager() {		
	}
	
	private ArrayList<DownloadProgressListener> listeners = new ArrayList<DownloadProgressListener>();
	
	
	/**
	 * status stays 0 when size is 0. Otherwise, for example, 512 of 2048 bytes gives (512 * 100) /
	 * 2048 = 25, computed in long before the cast.
	 */
	final void onProgress(String src, String dst, int violation, long downloaded, long size, String couldType) {
		int status = 0;
		if (size != 0) {
			status = (int) ((downloaded * 100) / size);
		}
		
		// Violation codes 1 and 2 both end a task, so a later startTask for the same src is
		// accepted again.
		if (violation == 1) {
			removeTask(src);
		} else if (violation == 2) {
			removeTask(src);
		}
		
		DownloadRecord task = getTask(src);
		if (task != null) {
			task.status = status;
		}
		
		// Listeners are told last, so they find an ended task gone.
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onProgress(src, dst, violation, status);
			}	
		}
	}
	
	private void putTask(DownloadRecord task) {
		tasks.put(task.src, task);
	}
	
	private void removeTask(String src) {
		tasks.remove(src);
	}
	
	public DownloadRecord getTask(String src) {
		return tasks.get(src);
	}
	
	/**
	 * The list accepts the same listener twice, and that listener then gets each event twice.
	 * removeListener removes one occurrence.
	 */
	public void addListener(DownloadProgressListener listener) {
		listeners.add(listener);
	}
	
	public boolean startTask(DownloadRecord task) {
		// init() creates the handler, so calling startTask before init() throws
		// IllegalStateException.
		if (handler == null) {
			throw new IllegalStateException("没有初始化handler！");
		}
		
		if (task == null) {
			return false;
		}
		
		if (task.src == null || task.dst == null || task.src.isEmpty() || task.dst.isEmpty()) {
			return false;
		}

		// Only one task per src can be registered at a time, until onProgress removes it.
		if (getTask(task.src) != null) {
			return false; // exist already
		}
		
		putTask(task);
		
		DownloadUnzipTask downloadTask = new DownloadUnzipTask(handler, task.src, task.dst, task.size, task.unzip);
	 	downloadTask.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
		
		return true;
	}
	
	public void init() {
		handler = new DownloadMessageHandler(this);
	}
	
	public void removeListener(DownloadProgressListener listener) {
		listeners.remove(listener);
	}
}
