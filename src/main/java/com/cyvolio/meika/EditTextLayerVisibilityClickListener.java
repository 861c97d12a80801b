/*
 * Click handler that makes the activity's toolbarLayout visible; it never hides it, so repeated
 * clicks change nothing.
 */
package com.cyvolio.meika;

import android.view.View;

class EditTextLayerVisibilityClickListener implements View.OnClickListener {

	final EditTextLayerExActivity activity;

	EditTextLayerVisibilityClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toolbarLayout.setVisibility(View.VISIBLE);
	}

}
