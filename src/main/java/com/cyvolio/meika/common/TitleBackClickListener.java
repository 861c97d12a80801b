/*
 * Default back action: finishes the Activity the TitleBar was built with.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
	final TitleBar titleBar;

    TitleBackClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

	@Override
	public void onClick(View v) {
		Activity activity = (Activity)titleBar.context;
		activity.finish();
	}
}
