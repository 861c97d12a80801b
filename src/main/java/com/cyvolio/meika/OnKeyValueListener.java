package com.cyvolio.meika;

/**
 * Callback taking one key and one value, both strings.
 */
public interface OnKeyValueListener
{
	void onKeyValue(String key, String value);
}
