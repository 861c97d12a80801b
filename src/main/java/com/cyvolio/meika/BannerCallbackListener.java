/*
 * Receives a loaded banner item and posts a BannerDisplayTask for it to the main activity's
 * handler4, so the display decision runs on that handler's thread.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.core.share.BannerCallback;
import com.cyvolio.meika.core.mapping.ActListMapping;

class BannerCallbackListener implements BannerCallback {
	final MainActivity activity;

    BannerCallbackListener(MainActivity mainactivity)
    {
    	activity = mainactivity;
    }

    @Override
    public void onBannerLoaded(ActListMapping.BannerItem itemdata)
    {
        activity.handler4.post(new BannerDisplayTask(this, itemdata));
    }
}
