/*
 * Receives the banner chosen by BannerController, or null when no listed item is active.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.core.mapping.ActListMapping;

public interface BannerCallback {
    public void onBannerLoaded(ActListMapping.BannerItem item);
}
