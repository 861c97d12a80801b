/*
 * Single-method callback that receives an integer result code, for example from saveTemplate.
 */
package com.cyvolio.meika;

public interface TemplateCallback {
	void onResult(int result);
}
