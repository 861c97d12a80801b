/*
 * Click handler for a label's delete button: removes the owning label layer from the container
 * that holds it.
 */
package com.cyvolio.jigsaw;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
		final JigsawLabelLayerView owner;

		DeleteClickListener(JigsawLabelLayerView owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.parentView.removeView(owner);
		}
	}
