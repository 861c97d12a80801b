package com.cyvolio.meika;

/**
 * Callback for an export: error code plus static and dynamic image paths.
 */
public interface OnEffectResultListener
{
	void onEffectResult(int errorCode, String staticImgFilePath, String dynamicImgFilePath);
}
