package com.cyvolio.meika.common;

/**
 * Callback interface for event notification.
 */
public interface Callback {
	
	/**
	 * Called once when the awaited work has finished.
	 */
	void onComplete();
	
}
