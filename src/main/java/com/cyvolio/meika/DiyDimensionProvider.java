/*
 * Supplies the popup menu's width and height from dimension resources, resolved through the
 * activity into whole pixels on each call.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.PopupSize;

class DiyDimensionProvider implements PopupSize {

	final DiyActivity activity;

	DiyDimensionProvider (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getPopupWidth() {
		return activity.getResources().getDimensionPixelSize(R.dimen.popupmenu_width);
	}

	@Override
	public int getPopupHeight() {
		return activity.getResources().getDimensionPixelSize(R.dimen.popupmenu_height);
	}
};
