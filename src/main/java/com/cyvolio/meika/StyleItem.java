package com.cyvolio.meika;

import android.graphics.Rect;

/** A label style: its background in the style list, its background on the picture, its name, its arrow direction (0 ltr, 1 rtl, 2 ttb) and its text padding in dp. */
public class StyleItem {

	public final int backgroundResId;

	public final int bkResId;

	public final String label;

	/**
	 * 0 left to right, 1 right to left, 2 top to bottom.
	 */
	public final int direction;

	/**
	 * Left, top, right and bottom text padding, in dp rather than pixels.
	 */
	public final Rect padding;

	public StyleItem(int backgroundResId, int bkResId, String label, int direction, Rect padding) {
		this.backgroundResId = backgroundResId;
		this.bkResId = bkResId;
		this.label = label;
		this.direction = direction;
		this.padding = padding;
	}
}
