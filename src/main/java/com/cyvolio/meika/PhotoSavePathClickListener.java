/*
 * Opens PhotoSavePathActivity on click, building the intent from the application context and
 * starting it through the settings activity.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class PhotoSavePathClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	PhotoSavePathClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(settingActivity.getApplicationContext(),
				PhotoSavePathActivity.class);
		settingActivity.startActivity(intent);
	}

}
