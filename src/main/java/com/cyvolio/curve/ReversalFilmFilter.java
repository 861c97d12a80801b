package com.cyvolio.curve;

import com.cyvolio.image.filter.CurveMapper;

import jp.co.cyberagent.android.gpuimage.l;

/** Reversal film look (type 10): each channel through the filter's curves. */
public class ReversalFilmFilter extends l {

	public ReversalFilmFilter() {
		// CurveMapper.curveBitmap(10) is the 256x1 lookup bitmap of filter 10's curves.
		super("");
		a(CurveMapper.curveBitmap(10));
	}
}
