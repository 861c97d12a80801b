package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Posterize (type 6): each channel cut to ten levels, as GPUImage draws it. */
public class PosterizeFilter extends GPUImageFilter {

	/**
	 * Takes no parameters; all set-up comes from GPUImageFilter.
	 */
	public PosterizeFilter() {
	}
}
