/*
 * Click handler that switches the owning EditTextLayerExActivity to the BEAUTITEXT panel through
 * selectTab.
 */
package com.cyvolio.meika;

import android.view.View;

class BeautiTextClickListener implements View.OnClickListener{

	final EditTextLayerExActivity activity;
	
	BeautiTextClickListener(EditTextLayerExActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectTab(PanelType.BEAUTITEXT);
	}

}
