/*
 * Callback interface with one method that receives a selected ActListMapping banner item.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.core.mapping.ActListMapping;

public abstract interface BannerListener {
	public abstract void onBannerSelected(ActListMapping.BannerItem bannerItem);
}
