package com.cyvolio.curve;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Vignette (type 21): the picture darkens towards its corners, as GPUImage draws it. */
public class VignetteFilter extends GPUImageFilter {

	/**
	 * Takes no parameters; all set-up comes from GPUImageFilter.
	 */
	public VignetteFilter() {
	}
}
