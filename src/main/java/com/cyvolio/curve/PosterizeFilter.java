package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Posterize (type 6): each channel cut to ten levels. */
public class PosterizeFilter extends GPUImageFilter {

	public PosterizeFilter() {
		super(VERTEX_SHADER, "varying highp vec2 textureCoordinate;\n"
				+ "uniform sampler2D inputImageTexture;\nconst highp float colorLevels = 10.0;\n"
				+ "void main()\n{\n    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
				+ "    gl_FragColor = floor((color * colorLevels) + vec4(0.5)) / colorLevels;\n}\n");
	}
}
