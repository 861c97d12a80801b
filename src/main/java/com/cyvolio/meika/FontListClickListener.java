/*
 * Click handler that switches the owning EditTextLayerExActivity to the FONTLIST panel through
 * selectTab.
 */
package com.cyvolio.meika;

import android.view.View;

class FontListClickListener implements View.OnClickListener{

	final EditTextLayerExActivity activity;
	
	FontListClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectTab(PanelType.FONTLIST);
	}

}
