/*
 * Click handler that casts the clicked control's parent to JigsawView and tells it to remove its
 * focused layer; controls sit in the layer's parent, so that parent must be a JigsawView.
 */
package com.cyvolio.jigsaw;

import android.view.View;

class EditClickListener implements View.OnClickListener {

	final SelectedLayerController controller;

	EditClickListener(SelectedLayerController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		((JigsawView)v.getParent()).removeFocusedLayer();
	}
}
