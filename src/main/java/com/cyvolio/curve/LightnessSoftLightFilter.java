/*
 * Supplies a fixed GLSL fragment shader that brightens each pixel, pulls it slightly toward grey,
 * then lifts it again with a square-root curve that is stronger on green and blue than on red.
 */
package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.l;

public class LightnessSoftLightFilter extends l {

    /**
     * Takes no parameters; every value in the effect is a constant inside the shader, so changing
     * the look means editing the source string.
     */
    public LightnessSoftLightFilter() {
        // Lightness moves each channel 15% toward 1.0, so 0.4 becomes 0.4 + 0.6*0.15 = 0.49.
        // Saturation keeps 85% of the colour over its luminance. The last step adds k*(sqrt(c)-c):
        // green and blue use k = 1, so 0.49 becomes 0.7, while red uses k = 2*191/255-1 ≈ 0.498,
        // giving 0.595.
        super("precision highp float;\n"+
        		"varying highp vec2 textureCoordinate;\n"+
        		"varying highp vec2 textureCoordinate2;\n"+
        		"\n"+
        		"uniform sampler2D inputImageTexture;\n"+
        		"uniform sampler2D inputImageTexture2;\n"+
        		"const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"+
        		"\n"+
        		"highp float lightness(highp float src, highp float inc){\n"+
        		"\tif (inc > 100.0){\n"+
        		"\t\tinc = 100.0;\n"+
        		"\t}\n"+
        		"\telse if (inc < -100.0){\n"+
        		"\t\tinc = -100.0;\n"+
        		"\t}\n"+
        		"\n"+
        		"\tfloat ret = src;\n"+
        		"\tif (inc > 0.0){\n"+
        		"\t\tret = src + (1.0-src) * inc / 100.0;\n"+
        		"\t}\n"+
        		"\telse if (inc < 0.0){\n"+
        		"\t\tret = src + (src) * inc / 100.0;\n"+
        		"\t}\n"+
        		"\treturn ret;\n"+
        		"}\n"+
        		"void main(){\n"+
        		"\tfloat srcVal;\n"+
        		"\tfloat DstVal;\n"+
        		"\tmediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"+
        		"\tmediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"+
        		"\n"+
        		"\t// p1. L+15\n"+
        		"\tconst float lInc = 15.0;\n"+
        		"\thighp float r = lightness(base.r, lInc);\n"+
        		"\thighp float g = lightness(base.g, lInc);\n"+
        		"\thighp float b = lightness(base.b, lInc);\n"+
        		"\tvec4 seg1 = vec4(r, g, b, base.a);\n"+
        		"\n"+
        		"\t// p2. S-15\n"+
        		"\tlowp float luminance = dot(seg1.rgb, luminanceWeighting);\n"+
        		"\tlowp vec3 greyScaleColor = vec3(luminance);\n"+
        		"\tvec4 seg2 = vec4(mix(greyScaleColor, seg1.rgb, 1.0-0.15), seg1.a);\n"+
        		"\n"+
        		"\t// p3. 柔光模式\n"+
        		"\tr = seg2.r + (2.0 * 191.0/255.0 - 1.0) * ( sqrt(seg2.r/1.0)*1.0 - seg2.r )/1.0;\n"+
        		"\tg = seg2.g + (2.0 * 255.0/255.0 - 1.0) * ( sqrt(seg2.g/1.0)*1.0 - seg2.g )/1.0;\n"+
        		"\tb = seg2.b + (2.0 * 255.0/255.0 - 1.0) * ( sqrt(seg2.b/1.0)*1.0 - seg2.b )/1.0;\n"+
        		"\n"+
        		"\tgl_FragColor = vec4(r, g, b, seg2.a);\n"+
        		"}\n");
    }
}
