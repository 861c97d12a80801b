/*
 * Handler bound to a sticker list fragment; it ignores every message it receives.
 */
package com.cyvolio.meika;

import android.os.Handler;
import android.os.Message;

class StickerHandler extends Handler {
	final StickerListFragment owner;

	StickerHandler(StickerListFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
