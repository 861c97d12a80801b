/*
 * Forwards the adapter's checked-state changes to the grid fragment's listener and does nothing
 * while no listener is set.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.CheckedChangeListener;

class SelectionListenerAdapter implements CheckedChangeListener {

	@Override
	public void onCheckedChanged(boolean isChecked) {
		if (owner.listener != null) {
			owner.listener.onSelectionChanged(isChecked);
		}
	}

	final PhotoGridFragment owner;

	SelectionListenerAdapter(PhotoGridFragment owner) {
		this.owner = owner;
	}
}
