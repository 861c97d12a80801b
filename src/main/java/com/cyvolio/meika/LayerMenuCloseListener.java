/*
 * Close button listener that tells the layer menu's listener to dismiss, and does nothing when no
 * listener is set.
 */
package com.cyvolio.meika;

import android.view.View;

class LayerMenuCloseListener implements View.OnClickListener{

	final DiyActivityLayerMenu menu;

	LayerMenuCloseListener (DiyActivityLayerMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view){
		if (menu.listener != null){
			menu.listener.onDismiss();
		}
	}

}
