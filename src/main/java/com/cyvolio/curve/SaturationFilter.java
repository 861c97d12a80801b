package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Saturation (type 9): colours pushed 30% away from their grey, as GPUImage draws it. */
public class SaturationFilter extends GPUImageFilter {

	/**
	 * Takes no parameters; all set-up comes from GPUImageFilter.
	 */
	public SaturationFilter() {
	}
}
