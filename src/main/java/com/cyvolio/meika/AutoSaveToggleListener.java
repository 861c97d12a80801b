/*
 * Toggles the auto-save-template setting, using the clicked view's selected state as the current
 * value and storing its inverse in SettingsStore.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.common.SettingsStore;

class AutoSaveToggleListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	AutoSaveToggleListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		boolean autosave = v.isSelected();
		v.setSelected(!autosave);
		SettingsStore.setAutoSaveTemplate(settingActivity,
				!autosave);
		// autosave holds the old value, so this runs only when the setting is being switched off.
		if (autosave) {
			com.umeng.a.f.b(settingActivity, "id_closeAutoSaveTpl");
		}
	}

}
