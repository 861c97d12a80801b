/*
 * Closes the template page on click with a slide-left-in, slide-right-out transition.
 */
package com.cyvolio.meika;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	
	final MoreFodderActivity activity;
	
	CloseClickListener(MoreFodderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
