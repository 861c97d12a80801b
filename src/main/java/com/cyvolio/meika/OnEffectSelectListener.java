package com.cyvolio.meika;

import com.cyvolio.meika.layer.UserImageLayer;

/**
 * Single callback that receives a UserImageLayer through onEffectSelect.
 */
public interface OnEffectSelectListener
{
	void onEffectSelect(UserImageLayer layer);
}
