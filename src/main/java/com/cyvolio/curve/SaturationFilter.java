package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Saturation (type 9): colours pushed 30% away from their grey. */
public class SaturationFilter extends GPUImageFilter {

	public SaturationFilter() {
		super(VERTEX_SHADER, "varying highp vec2 textureCoordinate;\n"
				+ "uniform sampler2D inputImageTexture;\nconst lowp float saturation = 1.3;\n"
				+ "void main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
				+ "    lowp vec3 grey = vec3(dot(color.rgb, vec3(0.2125, 0.7154, 0.0721)));\n"
				+ "    gl_FragColor = vec4(mix(grey, color.rgb, saturation), color.a);\n}\n");
	}
}
