package com.cyvolio.meika;

import com.cyvolio.meika.layer.TextLayer;

/**
 * Callback passing a TextLayer together with a text string.
 */
public interface OnResultListener
{
	void onResult(TextLayer layer, String text);
}
