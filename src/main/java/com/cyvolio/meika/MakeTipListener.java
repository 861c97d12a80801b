package com.cyvolio.meika;

import com.cyvolio.meika.common.Callback;
import com.cyvolio.meika.common.SettingsStore;

/** Once the tip on switching photos between layers is dismissed, it is not shown again. */
class MakeTipListener implements Callback {

	final MakeActivity activity;

	MakeTipListener(MakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Records the dismissal so the tip is not offered again.
		SettingsStore.dismissSwitchLayerTip(activity);
	}
}
