package com.cyvolio.meika;

import android.view.View;

/**
 * Reopens the update dialog from SettingActivity on every tap.
 */
class UpdateDialogClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	UpdateDialogClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		settingActivity.showUpdateDialog();
	}

}
