package com.cyvolio.curve;

import com.cyvolio.image.filter.CurveMapper;

import jp.co.cyberagent.android.gpuimage.l;

/**
 * Black-and-white tone filter (type 1): the luminance of each pixel looked up in the filter's
 * curve, as CurveMapper maps it on the CPU.
 */
public class ToneCurveFilter extends l {

	public ToneCurveFilter() {
		// Index 1 is the black-and-white curve in CurveMapper's table.
		super("");
		a(CurveMapper.curveBitmap(1));
	}
}
