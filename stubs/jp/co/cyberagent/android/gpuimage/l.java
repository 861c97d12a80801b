package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** GPUImage's two-input filter under its obfuscated name: a(Bitmap) sets the second input. */
public class l extends GPUImageFilter {

	/** The fragment shader is not compiled: nothing is drawn under this stand-in. */
	public l(String fragmentShader) {
	}

	public void a(Bitmap bitmap) {
	}
}
