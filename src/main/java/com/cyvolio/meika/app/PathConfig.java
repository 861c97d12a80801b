/*
 * Builds the app's storage paths under a cache folder of the external files directory and holds
 * the process-wide debug flag. Each path getter refreshes the root first and returns null while no
 * root has ever been found. setDebugMode also switches the Logger on or off, so the two stay in
 * step.
 */
package com.cyvolio.meika.app;

import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.crash.report.StorageUtils;

public class PathConfig {

	private static String rootPath;
	private static boolean debugMode = false;
	private static String buildTime = "2014-12-19 10:00:00";

	public static String getLogPath() {
		initRootPath();
		return rootPath == null ? null : rootPath + "log/";
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		Logger.setEnabled(debug);
	}

	public static String getImagePath() {
		initRootPath();
		return rootPath == null ? null : rootPath + ".image/";
	}

	public static String getActImagePath() {
		initRootPath();
		return rootPath == null ? null : rootPath + ".actImage/";
	}

	public static String getStickerPath() {
		initRootPath();
		return rootPath == null ? null : rootPath + ".sticker/";
	}
	public static String getDebugConfigPath() {
		initRootPath();
		return rootPath == null ? null : rootPath + ".debugConfig/openDebug.config";
	}

	public static String getDataPath() {
		initRootPath();
		return rootPath == null ? null : rootPath + ".data/";
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static String getBuildTime() {
		return buildTime;
	}

	/**
	 * Recomputed on every call, and the last known root is kept when the directory is unavailable.
	 * For example, "/ext/files" gives the root "/ext/files/cache/" and the log path
	 * "/ext/files/cache/log/".
	 */
	private static void initRootPath() {
		String rootDir = StorageUtils.getExternalFilesDirPath(MeikaApplication
				.getInstance());
		if (rootDir != null)
			rootPath = rootDir + "/cache/";
	}

}
