/*
 * Click handler that opens the activity's expanded editor and then calls
 * SettingsStore.dismissBeautifulTextTips with the activity.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.common.SettingsStore;

class ConfirmClickListener2 implements View.OnClickListener {

	final EditTextLayerActivity activity;

	ConfirmClickListener2(EditTextLayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openExpandedEditor();

		SettingsStore.dismissBeautifulTextTips(activity);
	}

}
