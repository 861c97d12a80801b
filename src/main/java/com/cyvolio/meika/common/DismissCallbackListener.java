/*
 * Forwards a popup window's dismissal to a Callback by calling its onComplete method.
 */
package com.cyvolio.meika.common;

import android.widget.PopupWindow;

class DismissCallbackListener implements PopupWindow.OnDismissListener {

	private final Callback callback;

	DismissCallbackListener(Callback paramCallback) {
		this.callback = paramCallback;
	}

	@Override
	public void onDismiss() {
		this.callback.onComplete();
	}
}
