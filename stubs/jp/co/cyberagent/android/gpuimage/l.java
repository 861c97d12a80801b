package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** GPUImage's two-input filter under its obfuscated name: a(Bitmap) sets the second input, kept in `input2`. */
public class l extends GPUImageFilter {

	public Bitmap input2;

	public l(String fragmentShader) {
		super(VERTEX_SHADER, fragmentShader);
	}

	public void a(Bitmap bitmap) {
		input2 = bitmap;
	}
}
