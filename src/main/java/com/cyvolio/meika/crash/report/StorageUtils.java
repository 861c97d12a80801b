/*
 * Helpers for external storage: the absolute path of the app's external files directory, or null
 * if the context or directory is missing, and whether storage is mounted.
 */
package com.cyvolio.meika.crash.report;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
	public static String getExternalFilesDirPath(Context c) {
		String path = null;
		if (c != null) {
			File dir = c.getExternalFilesDir(null);
			if (dir != null) {
				path = dir.getAbsolutePath();
			}
		}
		return path;
	}

	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}
}
