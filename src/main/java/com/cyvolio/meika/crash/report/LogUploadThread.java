/*
 * Passes one log file to CrashUploader.upload on its own thread once start is called.
 */
package com.cyvolio.meika.crash.report;

import java.io.File;

/**
 * 在后台线程中处理日志文件
 */
class LogUploadThread extends Thread {

	private final File logFile;

	LogUploadThread(File logFile) {
		this.logFile = logFile;
	}

	@Override
	public void run() {
		CrashUploader.upload(logFile);
	}
}
