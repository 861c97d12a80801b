package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/**
 * Plain stand-in for GPUImage, an OpenGL renderer, which is not rebuilt: it keeps what the app
 * hands it (the view, the filter, the image, the camera) so that the app's code runs, and draws
 * nothing.
 */
public class GPUImage {

	public GLSurfaceView view;

	public GPUImageFilter filter = new GPUImageFilter();

	public Bitmap image;

	public c camera;

	public b scaleType = b.CENTER_CROP;

	public GPUImage(Context context) {
	}

	public void setGLSurfaceView(GLSurfaceView surfaceView) {
		view = surfaceView;
	}

	public void setBackgroundColor(float red, float green, float blue) {
	}

	public void setFilter(GPUImageFilter newFilter) {
		filter = newFilter;
	}

	public void setScaleType(b type) {
		scaleType = type;
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	/** setUpCamera. */
	public void a(c cameraInstance, int degrees, boolean flipHorizontal, boolean flipVertical) {
		camera = cameraInstance;
	}

	/** deleteImage. */
	public void b() {
		image = null;
	}

	/** The offset of the image in the view: nothing is drawn here, so there is nothing to move. */
	public void a(float x, float y) {
	}
}
