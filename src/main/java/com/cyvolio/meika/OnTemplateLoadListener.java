package com.cyvolio.meika;

/**
 * Receives the template load code; TemplateLoadHandler treats 0 as success.
 */
public interface OnTemplateLoadListener
{
	public void onResult(int nResultCode);
}
