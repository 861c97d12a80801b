/*
 * Binder that gives clients the DownloadService's downloadingTasks list object itself, not a copy.
 */
package com.cyvolio.meika.common;

import android.os.Binder;

import java.util.ArrayList;

public class DownloadBinder extends Binder {
	
	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}
	
	public ArrayList<DownloadInfo> getDownloadList() {
		return service.downloadingTasks;
	}
	
}
