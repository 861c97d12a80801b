package com.cyvolio.meika.view;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers the delayed show-press, long-press and tap messages of a
 * {@link GestureDetector}.
 */
class GestureHandler extends Handler {
	final GestureDetector gestureDetector;

	GestureHandler(GestureDetector gestureDetector) {
		super();
		this.gestureDetector = gestureDetector;
	}

	GestureHandler(GestureDetector gestureDetector, Handler handler) {
		super(handler.getLooper());
		this.gestureDetector = gestureDetector;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes match SHOW_PRESS, LONG_PRESS and TAP in GestureDetector; any other code throws.
		switch (msg.what) {
		case 1:
			gestureDetector.listener.onShowPress(gestureDetector.currentDownEvent);
			break;

		case 2:
			// Runs only while the LONG_PRESS message is still queued; a move past the slop, an up
			// or a cancel removes it.
			gestureDetector.dispatchLongPress();
			break;

		case 3:
			// If the user's finger is still down, do not count it as a tap
			if (gestureDetector.doubleTapListener != null) {
				if (!gestureDetector.down) {
					gestureDetector.doubleTapListener.onSingleTapConfirmed(gestureDetector.currentDownEvent);
				} else {
					gestureDetector.confirmPending = true;
				}
			}
			break;

		default:
			throw new RuntimeException("Unknown message " + msg);
		}
	}
}
