package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage's filter: a is the vertex shader source and b the fragment shader
 * source that the app's filters set. Nothing is compiled or drawn here: there is no OpenGL under
 * this stand-in.
 */
public class GPUImageFilter {

	public String a;

	public String b;
}
