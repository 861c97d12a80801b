package com.cyvolio.gif;

/** How a GifView shows its animation: COVER plays it, each frame drawn over the last. */
public enum GifImageType {
	/**
	 * The only constant, and setGifImageType ignores the value it is given.
	 */
	COVER
}
