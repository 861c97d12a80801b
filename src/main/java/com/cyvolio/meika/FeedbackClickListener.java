/*
 * Builds a new com.umeng.fb.m from the clicked view's context, stores it in the settings
 * activity's feedbackAgent field, then calls its e method.
 */
package com.cyvolio.meika;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;

	FeedbackClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View view) {
		settingActivity.feedbackAgent = new com.umeng.fb.m(view.getContext());
        settingActivity.feedbackAgent.e();
	}

}
