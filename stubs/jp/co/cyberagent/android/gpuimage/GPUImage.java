package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/**
 * Plain stand-in for GPUImage, an OpenGL renderer, which is not rebuilt: it takes what the app
 * hands it (the view, the filter, the image, the camera) so that the app's code runs, and draws
 * nothing.
 */
public class GPUImage {

	public GPUImage(Context context) {
	}

	public void setGLSurfaceView(GLSurfaceView surfaceView) {
	}

	public void setBackgroundColor(float red, float green, float blue) {
	}

	public void setFilter(GPUImageFilter newFilter) {
	}

	public void setScaleType(b type) {
	}

	public void setImage(Bitmap bitmap) {
	}

	/** setUpCamera. */
	public void a(c cameraInstance, int degrees, boolean flipHorizontal, boolean flipVertical) {
	}

	/** deleteImage. */
	public void b() {
	}

	/** The offset of the image in the view: nothing is drawn here, so there is nothing to move. */
	public void a(float x, float y) {
	}
}
