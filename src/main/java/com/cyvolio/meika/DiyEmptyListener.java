/*
 * Key-value listener whose callback ignores every group and key it receives.
 */
package com.cyvolio.meika;

class DiyEmptyListener implements OnKeyValueListener {

	final DiyActivity activity;

	DiyEmptyListener (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyValue(String group, String key) {}
}
