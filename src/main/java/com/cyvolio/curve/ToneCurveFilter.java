package com.cyvolio.curve;

import com.cyvolio.image.filter.CurveMapper;

import jp.co.cyberagent.android.gpuimage.l;

/**
 * Black-and-white tone filter (type 1): the luminance of each pixel looked up in the filter's
 * curve, as CurveMapper maps it on the CPU.
 */
public class ToneCurveFilter extends l {

	public ToneCurveFilter() {
		super("varying highp vec2 textureCoordinate;\n"
				+ "uniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n"
				+ "void main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
				+ "    lowp float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
				+ "    gl_FragColor = vec4(vec3(texture2D(inputImageTexture2, vec2(grey, 0.5)).r), color.a);\n}\n");
		a(CurveMapper.curveBitmap(1));
	}
}
