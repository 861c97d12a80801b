package com.cyvolio.meika.common;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {

	// swallows clicks on the popup content
	@Override
	public void onClick(View paramView) {
	}
}
