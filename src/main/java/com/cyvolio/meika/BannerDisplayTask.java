/*
 * Runnable posted by BannerCallbackListener that decides whether the main activity shows a banner
 * fragment for the received item.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.app.AppInitializer;
import com.cyvolio.meika.core.mapping.ActListMapping;

class BannerDisplayTask
    implements Runnable {
	final BannerCallbackListener parent;
    private final ActListMapping.BannerItem banner;

    BannerDisplayTask(BannerCallbackListener bannercallbacklistener, ActListMapping.BannerItem itemdata)
    {
    	parent = bannercallbacklistener;
    	banner = itemdata;
    }

    @Override
    public void run()
    {
        // A null item, an item with no images, or a finishing activity skips the banner; only the
        // target channel then still calls showBannerFragment, passing null.
        if(banner == null || banner.imgs.size() == 0 || parent.activity.isFinishing()) {
	        if(AppInitializer.isTargetChannel())
	        {
	            parent.activity.showBannerFragment(null);
	        }
        } else {
        	parent.activity.showBannerFragment(banner);
        }
    }
}
