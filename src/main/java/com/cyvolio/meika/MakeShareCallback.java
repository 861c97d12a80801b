/*
 * Completion callback that calls SettingsStore.dismissSwitchLayerTip with MakeActivity once the
 * operation it was passed to completes.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.Callback;
import com.cyvolio.meika.common.SettingsStore;

class MakeShareCallback
    implements Callback {
	final MakeActivity activity;

    MakeShareCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onComplete()
    {
        SettingsStore.dismissSwitchLayerTip(activity);
    }
}
