/*
 * Forwards an effect selection to the activity's touch helper, which is asked to show the selected
 * user image layer.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.layer.UserImageLayer;

class DiyEventForwarder implements OnEffectSelectListener {

	final DiyActivity activity;

	DiyEventForwarder (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public
	void onEffectSelect(UserImageLayer item) {
		activity.touchHelper.show(item);
	}

}
