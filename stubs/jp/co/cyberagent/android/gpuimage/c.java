package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;

/**
 * The camera that GPUImage draws from, under its obfuscated names; each member hands on to the
 * platform's Camera: a() the camera, b() getParameters, a(Parameters) setParameters, c()
 * cancelAutoFocus, d() stopPreview, e() release, g() startPreview, a(...) the callbacks and takePicture.
 */
public class c {

	private final Camera camera;

	public c(Camera camera) {
		this.camera = camera;
	}

	public Camera a() {
		return camera;
	}

	public Camera.Parameters b() {
		return camera.getParameters();
	}

	public void a(Camera.Parameters parameters) {
		camera.setParameters(parameters);
	}

	public void a(Camera.AutoFocusCallback callback) {
		camera.autoFocus(callback);
	}

	public void a(Camera.AutoFocusMoveCallback callback) {
		camera.setAutoFocusMoveCallback(callback);
	}

	public void a(Camera.PreviewCallback callback) {
		camera.setPreviewCallback(callback);
	}

	public void c() {
		camera.cancelAutoFocus();
	}

	public void d() {
		camera.stopPreview();
	}

	public void e() {
		camera.release();
	}

	public void g() {
		camera.startPreview();
	}

	public boolean a(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		camera.takePicture(shutter, raw, jpeg);
		return true;
	}
}
