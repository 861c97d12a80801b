package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage's filter: a is the vertex shader source, b the fragment shader
 * source. Nothing is compiled or drawn here: there is no OpenGL under this stand-in.
 */
public class GPUImageFilter {

	public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n"
			+ "varying vec2 textureCoordinate;\nvoid main()\n{\n    gl_Position = position;\n"
			+ "    textureCoordinate = inputTextureCoordinate.xy;\n}\n";

	public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\nvoid main()\n{\n"
			+ "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";

	public String a;

	public String b;

	public GPUImageFilter() {
		this(VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
	}

	public GPUImageFilter(String vertexShader, String fragmentShader) {
		a = vertexShader;
		b = fragmentShader;
	}
}
