package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Vignette (type 21): the picture darkens towards its corners. */
public class VignetteFilter extends GPUImageFilter {

	public VignetteFilter() {
		super(VERTEX_SHADER, "varying highp vec2 textureCoordinate;\n"
				+ "uniform sampler2D inputImageTexture;\n"
				+ "void main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
				+ "    lowp float d = distance(textureCoordinate, vec2(0.5, 0.5));\n"
				+ "    gl_FragColor = vec4(mix(color.rgb, vec3(0.0), smoothstep(0.3, 0.75, d)), color.a);\n}\n");
	}
}
