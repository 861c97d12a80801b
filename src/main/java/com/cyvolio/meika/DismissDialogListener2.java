/*
 * Dialog button handler that only dismisses the dialog; its click never uses the stored settings
 * activity.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;

	DismissDialogListener2(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
