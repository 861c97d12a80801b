/*
 * Defines a GPU filter whose whole behaviour lives in a GLSL fragment shader, handed to the
 * superclass constructor as one string. The shader samples two textures, each at its own
 * coordinates, and runs four steps per pixel in a fixed order. It lightens the base colour 15
 * percent toward white, pulls it 15 percent toward its weighted luminance grey, and screen-blends
 * it with the second texture at half strength. Last, it applies a colour-balance pass on the 0 to
 * 255 scale. Only blue gets non-zero balance amounts; red and green leave that step merely clamped
 * to 0..255, because a zero amount adds floor(0.5), which is 0.
 */
package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.l;

/**
 * Has no fields or methods of its own; everything it adds is the shader source string, so any
 * change in output means editing that text.
 */
public class ColorBalanceFilter extends l {
	/**
	 * All strengths are literals inside the shader: the 15.0 lightness step, the 0.15
	 * desaturation, the 0.5 overlay weight and the blue midtone and highlight amounts of 8.0. So
	 * this constructor takes no arguments and nothing here tunes the filter at runtime.
	 */
	public ColorBalanceFilter() {
		// Worked numbers: a base red of 0.4 becomes 0.4 + 0.6 × 0.15 = 0.49 after lightening, and
		// ignoring desaturation, screening with an overlay red of 0.4 gives 1 - 0.51 × 0.8 =
		// 0.592. For a blue of 127 on the byte scale, the midtone term adds floor(8 × 0.667 + 0.5)
		// = 5, giving 132. The highlight term then adds floor(8 × getShadowSub(128) + 0.5) =
		// floor(8 × 0.963 + 0.5) = 8, giving 140. Every term uses the original value i, not the
		// running sum, and the result is clamped after each addition.
		super(	"precision highp float;\n"+
				"varying highp vec2 textureCoordinate;\n"+
				"varying highp vec2 textureCoordinate2;\n"+
				"\n"+
				"uniform sampler2D inputImageTexture;\n"+
				"uniform sampler2D inputImageTexture2;\n"+
				"const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"+
				"\n"+
				"float intToByte(float i){\n"+
				"	if (i < 0.0){\n"+
				"		return 0.0;\n"+
				"	} else if (i > 255.0){\n"+
				"		return 255.0;\n"+
				"	} else {\n"+
				"		return i;\n"+
				"	}\n"+
				"}\n"+
				"highp float lightness(highp float src, highp float inc){\n"+
				"	if (inc > 100.0){\n"+
				"		inc = 100.0;\n"+
				"	}\n"+
				"	else if (inc < -100.0){\n"+
				"		inc = -100.0;\n"+
				"	}\n"+
				"\n"+
				"	float ret = src;\n"+
				"	if (inc > 0.0){\n"+
				"		ret = src + (1.0-src) * inc / 100.0;\n"+
				"	}\n"+
				"	else if (inc < 0.0){\n"+
				"		ret = src + (src) * inc / 100.0;\n"+
				"	}\n"+
				"	return ret;\n"+
				"}\n"+
				"\n"+
				"float getShadowSub(float i){\n"+
				"	float ret = 1.075 - 1.0/((-i+255.0)/16.0+1.0);\n"+
				"	return ret;\n"+
				"}\n"+
				"\n"+
				"float getMidtonesAddSub(float i){\n"+
				"	float ret = 0.667 * ( 1.0 - ((i - 127.0)/127.0)*((i - 127.0)/127.0) );\n"+
				"	return ret;\n"+
				"}\n"+
				"float getHightLightsAdd(float i){\n"+
				"	return getShadowSub(255.0-i);\n"+
				"}\n"+
				"float getShadowAdd(float i){\n"+
				"	return getMidtonesAddSub(i);\n"+
				"}\n"+
				"\n"+
				"float getHightLightSub(float i){\n"+
				"	return getMidtonesAddSub(i);\n"+
				"}\n"+
				"float getRRef(float i, float shadow, float midtones, float hightLight){\n"+
				"	float ret = i;\n"+
				"	if(  shadow > 0.0 )\n"+
				"		ret += floor( shadow* getShadowAdd(i) + 0.5 );\n"+
				"	else\n"+
				"		ret +=  floor( shadow* getShadowSub(i) + 0.5 );\n"+
				"	ret = intToByte( ret );\n"+
				"	ret +=  floor( midtones* getMidtonesAddSub(i) + 0.5 );\n"+
				"	ret = intToByte( ret );\n"+
				"	if(  hightLight > 0.0 )\n"+
				"		ret += floor( hightLight* getHightLightsAdd(i) + 0.5 );\n"+
				"	else\n"+
				"		ret += floor( hightLight* getHightLightSub(i) + 0.5 );\n"+
				"	ret = intToByte( ret );\n"+
				"	return ret;\n"+
				"}\n"+
				"\n"+
				"float getGRef(float i, float shadow, float midtones, float hightLight){\n"+
				"	float ret = i;\n"+
				"	if(  shadow > 0.0 )\n"+
				"		ret += floor( shadow* getShadowAdd(i) + 0.5 );\n"+
				"	else\n"+
				"		ret +=  floor( shadow* getShadowSub(i) + 0.5 );\n"+
				"	ret = intToByte( ret );\n"+
				"	ret +=  floor( midtones* getMidtonesAddSub(i) + 0.5 );\n"+
				"	ret = intToByte( ret );\n"+
				"	if(  hightLight > 0.0 )\n"+
				"		ret += floor( hightLight* getHightLightsAdd(i) + 0.5 );\n"+
				"	else\n"+
				"		ret +=  floor( hightLight* getHightLightSub(i) + 0.5 );\n"+
				"	ret = intToByte(ret);\n"+
				"	return ret;\n"+
				"}\n"+
				"\n"+
				"float getBRef(float i, float shadow, float midtones, float hightLight){\n"+
				"	float ret = i;\n"+
				"	if(  shadow > 0.0 )\n"+
				"		ret += floor( shadow* getShadowAdd(i) + 0.5 );\n"+
				"	else\n"+
				"		ret +=  floor( shadow* getShadowSub(i) + 0.5 );\n"+
				"	ret = intToByte( ret );\n"+
				"	ret +=  floor( midtones* getMidtonesAddSub(i) + 0.5 );\n"+
				"	ret = intToByte(ret);\n"+
				"	if(  hightLight > 0.0 )\n"+
				"		ret += floor( hightLight* getHightLightsAdd(i) + 0.5 );\n"+
				"	else\n"+
				"		ret +=  floor( hightLight* getHightLightSub(i) + 0.5 );\n"+
				"	ret = intToByte(ret);\n"+
				"	return ret;\n"+
				"}\n"+
				"void main(){\n"+
				"	float srcVal;\n"+
				"	float DstVal;\n"+
				"	mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"+
				"	mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"+
				"\n"+
				"	// p1. L+15\n"+
				"	const float lInc = 15.0;\n"+
				"	highp float r = lightness(base.r, lInc);\n"+
				"	highp float g = lightness(base.g, lInc);\n"+
				"	highp float b = lightness(base.b, lInc);\n"+
				"	vec4 seg1 = vec4(r, g, b, base.a);\n"+
				"\n"+
				"	// p2. S-15\n"+
				"	lowp float luminance = dot(seg1.rgb, luminanceWeighting);\n"+
				"	lowp vec3 greyScaleColor = vec3(luminance);\n"+
				"	vec4 seg2 = vec4(mix(greyScaleColor, seg1.rgb, 1.0-0.15), seg1.a);\n"+
				"\n"+
				"	// p3. 滤色模式\n"+
				"	r = 1.0-(1.0-seg2.r)*(1.0-overlay.r*0.5)/1.0;\n"+
				"	g = 1.0-(1.0-seg2.g)*(1.0-overlay.g*0.5)/1.0;\n"+
				"	b = 1.0-(1.0-seg2.b)*(1.0-overlay.b*0.5)/1.0;\n"+
				"	vec4 seg3 = vec4(r, g, b, seg2.a);\n"+
				"\n"+
				"	// p4. 色彩平衡\n"+
				"	srcVal = (seg3.r*255.0 );\n"+
				"	DstVal = getRRef(srcVal, 0.0, 0.0, 0.0);\n"+
				"	r = (DstVal / 255.0 );\n"+
				"\n"+
				"	srcVal = (seg3.g*255.0 );\n"+
				"	DstVal = getGRef(srcVal, 0.0, 0.0, 0.0);\n"+
				"	g = (DstVal / 255.0 );\n"+
				"\n"+
				"	srcVal = (seg3.b*255.0 );\n"+
				"	DstVal = getBRef(srcVal, 0.0, 8.0, 8.0);\n"+
				"	b = (DstVal / 255.0 );\n"+
				"\n"+
				"	gl_FragColor = vec4(r, g, b, seg3.a);\n"+
				"}\n" );
	  }

}
