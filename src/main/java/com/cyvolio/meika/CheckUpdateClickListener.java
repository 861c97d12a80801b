/*
 * Starts an update check on a background thread after swapping the update button for a status
 * text. While a download is running, it reopens the update dialog instead.
 */
package com.cyvolio.meika;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	CheckUpdateClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		if (settingActivity.downloading) {
			settingActivity.showUpdateDialog();
			return;
		}
        settingActivity.updateButton.setVisibility(View.GONE);
        settingActivity.versionText.setVisibility(View.VISIBLE);
        settingActivity.versionText.setText("正在检查更新...");
		// With type 2, UpdateCheckTask sends what 2 rather than 1 for a newer version, and it
		// copies the type into arg1.
		Runnable updateCheckTask = new UpdateCheckTask(
				settingActivity,2);
		new Thread(updateCheckTask).start();
	}

}
