/*
 * Background thread that downloads the update package into the external cache directory and checks
 * its signing certificates against the installed app. If they match, it waits three seconds and
 * asks the settings activity to install the package. Every exception, including a mismatch, sends
 * a message with what 3 to the activity's handler.
 */
package com.cyvolio.meika;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.io.File;
import java.util.Arrays;

class DownloadApkThread extends Thread {
	final SettingActivity settingActivity;
	private final ProgressDialog progressDialog;

	DownloadApkThread(SettingActivity settingActivity, ProgressDialog progressDialog) {
		this.settingActivity = settingActivity;
		this.progressDialog = progressDialog;
	}

	public void run() {
		try {
			File dir = settingActivity.getExternalCacheDir();
			String path = dir.toString();
			// 下载文件
			File file = ApkDownloader.downloadFile(
					settingActivity.updateInfo.url, path, progressDialog);
			if (file != null && !hasSameSignature(file)) {
				file.delete();
				// The mismatched file is deleted first, then the throw routes into the shared
				// failure path.
				throw new SecurityException("APK signature does not match");
			}
			sleep(3000);
			settingActivity.installApk(file);
			progressDialog.dismiss(); // 结束掉进度条对话框
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 3;
			settingActivity.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the archive can't be parsed or has no signatures; otherwise the whole
	 * signature arrays must match in count and order.
	 */
	private boolean hasSameSignature(File apk)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = settingActivity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(
				settingActivity.getPackageName(), PackageManager.GET_SIGNATURES);
		return Arrays.equals(archive.signatures, installed.signatures);
	}
}
