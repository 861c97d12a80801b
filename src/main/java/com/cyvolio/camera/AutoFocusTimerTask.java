package com.cyvolio.camera;

import android.hardware.Camera;

import java.util.TimerTask;

/** A while after a touch focus, the camera goes back to focusing by itself. */
class AutoFocusTimerTask extends TimerTask {

	final CameraController controller;

	AutoFocusTimerTask(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Runs on the Timer's background thread, not the UI thread, so setFocusMode is called from
		// there.
		controller.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
	}
}
