/*
 * On click, removes the controller's layer view from its parent, then releases the controller so
 * its control views are removed and the border cleared.
 */
package com.cyvolio.jigsaw;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {

	final DeleteLayerController controller;

	DeleteClickListener2(DeleteLayerController controller) {
		this.controller = controller;
	}
	@Override
	public void onClick(View v) {
		controller.parent.removeView(controller.view);
		controller.release();
	}

}
