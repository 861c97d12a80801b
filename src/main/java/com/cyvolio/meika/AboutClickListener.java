/*
 * Opens the about screen on click, building the intent from the application context and starting
 * AboutActivity through the settings activity.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	AboutClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(settingActivity.getApplicationContext(),
				AboutActivity.class);
		settingActivity.startActivity(intent);
	}

}
