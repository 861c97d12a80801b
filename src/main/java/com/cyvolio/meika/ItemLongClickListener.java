/*
 * A long press enters edit mode with the pressed item's tag as the preselected index, and it
 * consumes the event.
 */
package com.cyvolio.meika;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	
	final MaterialManagerActivity activity;
	
	ItemLongClickListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		activity.setEditMode(true, (Integer) v.getTag());
		return true;
	}

}
