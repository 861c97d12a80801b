/*
 * Callbacks an application implements to choose the crash-log directory and to act just before the
 * crash handler kills the process.
 */
package com.cyvolio.meika.crash;

public interface CrashHost {
	/**
	 * 获取crash目录
	 */
	String getCrashDirectory();

	void onBeforeExit();
}
