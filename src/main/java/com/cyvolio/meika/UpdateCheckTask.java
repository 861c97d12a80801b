/*
 * Fetches update metadata from the certificates_check_url resource, stores the parsed UpdateInfo
 * on the settings activity and compares its version with the installed one. Results go to the
 * activity's handler: what 0 for no newer version, 1 or 2 for a newer one, and 3 for any
 * exception. arg1 always carries the request type.
 */
package com.cyvolio.meika;

import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.cyvolio.meika.crash.report.Logger;

public class UpdateCheckTask implements Runnable {
	final SettingActivity settingActivity;
	private int requestType;

	public UpdateCheckTask(SettingActivity settingActivity, int requestType) {
		this.settingActivity = settingActivity;
		this.requestType = 0;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		try {
			String version = settingActivity.getVersionName();
			String path = settingActivity.getResources().getString(
					R.string.certificates_check_url);
			URL url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(5000);
			InputStream is = connection.getInputStream();
			// Kept on the activity so DownloadApkThread can later read its url.
			settingActivity.updateInfo = UpdateInfoParser.parse(is);
			Logger.info("", "version:" + settingActivity.updateInfo.version + " url:"
					+ settingActivity.updateInfo.url + " des:" + settingActivity.updateInfo.description);
			// Only a positive compareVersion result of remote against local counts as newer; zero
			// or negative sends what 0.
			if (settingActivity.compareVersion(settingActivity.updateInfo.getVersion(), version) > 0) {// 检查到有新版本
				Message msg = new Message();
				//自动更新和手动更新
				if (requestType == 2) {
					msg.what = 2;
				} else {
					msg.what = 1;
				}
				msg.arg1 = requestType;
				settingActivity.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = requestType;
				settingActivity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = requestType;
			settingActivity.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
