/*
 * Click handler that switches the owning EditTextLayerExActivity to the TEXTSTYLE panel through
 * selectTab.
 */
package com.cyvolio.meika;

import android.view.View;

class TextStyleClickListener implements View.OnClickListener {

	final EditTextLayerExActivity activity;

	TextStyleClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(PanelType.TEXTSTYLE);
	}

}
