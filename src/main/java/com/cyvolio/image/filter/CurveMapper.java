package com.cyvolio.image.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.l;

/**
 * The app's photo filters on the CPU. Each filter index (0 original to 25, as the filter list
 * numbers them) has a tone curve per channel, given by control points and filled in linearly
 * between them; filter 1 (black and white) turns the photo grey first. Also the bitmap helpers
 * the layers and the filter task use: resize, crop, ratio and mirror.
 */
public class CurveMapper {

	/**
	 * The straight line from (0, 0) to (255, 255): every level maps to itself.
	 */
	private static final int[] IDENTITY = { 0, 0, 255, 255 };

	/** Control points {x0, y0, x1, y1, ...} of the red, green and blue curves of each filter. */
	private static final int[][][] POINTS = {
		{ IDENTITY, IDENTITY, IDENTITY },                                          // 0 original
		{ { 0, 10, 128, 128, 255, 245 }, { 0, 10, 128, 128, 255, 245 }, { 0, 10, 128, 128, 255, 245 } }, // 1 black and white
		{ { 0, 20, 128, 150, 255, 250 }, { 0, 20, 128, 148, 255, 250 }, { 0, 35, 128, 150, 255, 245 } }, // 2 japanese 1
		{ { 0, 25, 128, 145, 255, 245 }, { 0, 30, 128, 150, 255, 250 }, { 0, 40, 128, 155, 255, 250 } }, // 3 japanese 2
		{ { 0, 0, 100, 140, 255, 255 }, { 0, 0, 100, 140, 255, 255 }, { 0, 0, 100, 140, 255, 255 } },   // 4 whitening
		{ { 0, 15, 128, 140, 255, 250 }, { 0, 20, 128, 145, 255, 250 }, { 0, 30, 128, 150, 255, 255 } }, // 5 new japanese 1
		{ { 0, 20, 128, 135, 255, 240 }, { 0, 25, 128, 145, 255, 245 }, { 0, 35, 128, 150, 255, 250 } }, // 6 new japanese 2
		{ { 0, 0, 64, 50, 192, 210, 255, 255 }, { 0, 0, 64, 50, 192, 210, 255, 255 }, { 0, 0, 64, 50, 192, 210, 255, 255 } }, // 7 new japanese 3
		{ { 0, 0, 128, 110, 255, 240 }, { 0, 0, 128, 125, 255, 250 }, { 0, 30, 128, 160, 255, 255 } },  // 8 indigo
		{ { 0, 20, 128, 160, 255, 255 }, { 0, 0, 128, 125, 255, 245 }, { 0, 0, 128, 110, 255, 230 } },  // 9 warm red
		{ { 0, 0, 64, 45, 192, 215, 255, 255 }, { 0, 0, 64, 48, 192, 212, 255, 255 }, { 0, 0, 64, 50, 192, 205, 255, 250 } }, // 10 vivid
		{ { 0, 20, 128, 150, 255, 255 }, { 0, 10, 128, 135, 255, 250 }, { 0, 25, 128, 145, 255, 250 } }, // 11 sweet
		{ { 0, 0, 128, 115, 255, 240 }, { 0, 5, 128, 135, 255, 255 }, { 0, 20, 128, 155, 255, 255 } },  // 12 cool
		{ { 0, 30, 128, 145, 255, 240 }, { 0, 30, 128, 148, 255, 245 }, { 0, 40, 128, 150, 255, 240 } }, // 13 japanese
		{ { 0, 10, 128, 160, 255, 255 }, { 0, 10, 128, 160, 255, 255 }, { 0, 15, 128, 162, 255, 255 } }, // 14 bright white
		{ { 0, 5, 128, 135, 255, 250 }, { 0, 5, 128, 135, 255, 250 }, { 0, 5, 128, 130, 255, 245 } },    // 15 natural
		{ { 0, 25, 128, 160, 255, 255 }, { 0, 10, 128, 130, 255, 245 }, { 0, 25, 128, 150, 255, 250 } }, // 16 pink
		{ { 0, 40, 128, 140, 255, 230 }, { 0, 35, 128, 135, 255, 225 }, { 0, 30, 128, 120, 255, 210 } }, // 17 fading years
		{ { 0, 0, 128, 100, 255, 220 }, { 0, 0, 128, 105, 255, 225 }, { 0, 10, 128, 125, 255, 240 } },   // 18 night
		{ { 0, 0, 64, 40, 192, 220, 255, 255 }, { 0, 0, 64, 45, 192, 215, 255, 255 }, { 0, 0, 64, 45, 192, 210, 255, 255 } }, // 19 vivid
		{ { 0, 15, 128, 150, 255, 255 }, { 0, 10, 128, 135, 255, 250 }, { 0, 0, 128, 115, 255, 230 } },  // 20 warm
		{ { 0, 30, 128, 135, 255, 235 }, { 0, 25, 128, 130, 255, 235 }, { 0, 20, 128, 120, 255, 225 } }, // 21 film
		{ { 0, 20, 128, 140, 255, 240 }, { 0, 10, 128, 120, 255, 225 }, { 0, 0, 128, 100, 255, 200 } },  // 22 mocha
		{ { 0, 35, 128, 130, 255, 240 }, { 0, 30, 128, 135, 255, 240 }, { 0, 45, 128, 140, 255, 235 } }, // 23 impression
		{ { 0, 40, 128, 150, 255, 240 }, { 0, 30, 128, 128, 255, 225 }, { 0, 20, 128, 100, 255, 190 } }, // 24 sepia years
		{ { 0, 40, 128, 160, 255, 255 }, { 0, 40, 128, 162, 255, 255 }, { 0, 50, 128, 170, 255, 255 } }, // 25 cloud
	};

	/** The three 256-entry curves of a filter; an unknown index gives the identity. */
	public static int[][] curves(int index) {
		// Negative or too-large indexes get filter 0, the identity.
		int[][] points = index >= 0 && index < POINTS.length ? POINTS[index] : POINTS[0];
		// tables[channel][level], with channel 0 red, 1 green and 2 blue.
		int[][] tables = new int[3][256];
		for (int channel = 0; channel < 3; channel++) {
			int[] p = points[channel];
			for (int x = 0; x < 256; x++) {
				int k = 0;
				// Walks to the segment whose end x is at least x, stopping at the last segment;
				// each curve needs at least two points with rising x.
				while (k + 2 < p.length - 2 && x > p[k + 2]) {
					k += 2;
				}
				int x0 = p[k], y0 = p[k + 1], x1 = p[k + 2], y1 = p[k + 3];
				// Integer interpolation, truncated: for filter 1, x = 64 between (0, 10) and (128,
				// 128) gives 10 + 118 * 64 / 128 = 69. Outside the end points, the end y holds.
				int y = x <= x0 ? y0 : x >= x1 ? y1 : y0 + (y1 - y0) * (x - x0) / (x1 - x0);
				// Clamped so every entry is a valid 0-255 colour level.
				tables[channel][x] = Math.max(0, Math.min(255, y));
			}
		}
		return tables;
	}

	/** The filter's curves as a 256x1 lookup bitmap, red, green and blue in their channels. */
	public static Bitmap curveBitmap(int index) {
		int[][] tables = curves(index);
		// One pixel per input level: x is the level, and the pixel's red, green and blue are the
		// three outputs.
		Bitmap bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 256; x++) {
			// Color.rgb makes every entry fully opaque.
			bitmap.setPixel(x, 0, Color.rgb(tables[0][x], tables[1][x], tables[2][x]));
		}
		return bitmap;
	}

	/** A new bitmap: the source mapped through the filter's curves; null for no source. */
	public static Bitmap map(Bitmap src, int index) {
		if (src == null) {
			return null;
		}
		int[][] tables = curves(index);
		int width = src.getWidth();
		int height = src.getHeight();
		// The whole image is held as an int array, 4 bytes a pixel, on top of the source and the
		// result.
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			// Black and white turns grey first with the 0.299/0.587/0.114 weights: pure red gives
			// 255 * 299 / 1000 = 76, then all three channels go through the curves.
			if (index == 1) {
				r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
			}
			// Alpha passes through unchanged; only the colour channels are mapped.
			pixels[i] = Color.argb(Color.alpha(c), tables[0][r], tables[1][g], tables[2][b]);
		}
		// Always a new ARGB_8888 bitmap, whatever the source's config.
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap applyCurve(Bitmap src, int index) {
		// Same as map.
		return map(src, index);
	}

	public static Bitmap applyFilter(Bitmap src, int index) {
		// Same as map.
		return map(src, index);
	}

	/** The filter of an index for GPUImage: its curves as the second input of a curve shader. */
	private static GPUImageFilter curveFilter(int index) {
		// Each call builds a new filter object and a new curve bitmap.
		l filter = new l("");
		filter.a(curveBitmap(index));
		return filter;
	}

	/**
	 * Each createFilterType method returns a new filter over that index's curves.
	 */
	public static GPUImageFilter createFilterType11() { return curveFilter(11); }

	public static GPUImageFilter createFilterType12() { return curveFilter(12); }

	public static GPUImageFilter createFilterType13() { return curveFilter(13); }

	public static GPUImageFilter createFilterType14() { return curveFilter(14); }

	public static GPUImageFilter createFilterType15() { return curveFilter(15); }

	public static GPUImageFilter createFilterType16() { return curveFilter(16); }

	public static GPUImageFilter createFilterType17() { return curveFilter(17); }

	public static GPUImageFilter createFilterType18() { return curveFilter(18); }

	public static GPUImageFilter createFilterType19() { return curveFilter(19); }

	public static GPUImageFilter createFilterType20() { return curveFilter(20); }

	public static GPUImageFilter createFilterType22() { return curveFilter(22); }

	public static GPUImageFilter createFilterType23() { return curveFilter(23); }

	public static GPUImageFilter createFilterType24() { return curveFilter(24); }

	public static GPUImageFilter createFilterType25() { return curveFilter(25); }

	/** Chains two curves: src[i] becomes dst[src[i]], in src, which is also returned. */
	public static int[] combine(int[] src, int[] dst) {
		for (int i = 0; i < src.length; i++) {
			// src values are clamped to dst's range first: with a 256-entry dst, 300 reads
			// dst[255] and -5 reads dst[0].
			src[i] = dst[Math.max(0, Math.min(dst.length - 1, src[i]))];
		}
		return src;
	}

	public static int[] combineCurves(int[] src, int[] dst) {
		// Same as combine, including the in-place change to src.
		return combine(src, dst);
	}

	/** The bitmap at the given size; null for no source or an empty size. */
	public static Bitmap resize(Bitmap src, int width, int height) {
		if (src == null || width <= 0 || height <= 0) {
			return null;
		}
		// createScaledBitmap returns the source itself when the size is unchanged; copying means
		// the caller always gets a separate, mutable bitmap.
		Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
		return scaled == src ? src.copy(src.getConfig(), true) : scaled;
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return resize(src, width, height);
	}

	/** The part of the bitmap inside the rectangle, clipped to the bitmap; null when nothing is left. */
	public static Bitmap crop(Bitmap src, Rect rect) {
		if (src == null || rect == null) {
			return null;
		}
		// intersect changes its Rect in place, so it works on a copy and leaves the caller's
		// rectangle alone.
		Rect clipped = new Rect(rect);
		// false when the rectangle lies wholly outside the bitmap.
		if (!clipped.intersect(0, 0, src.getWidth(), src.getHeight())) {
			return null;
		}
		return Bitmap.createBitmap(src, clipped.left, clipped.top, clipped.width(), clipped.height());
	}

	/**
	 * The centre of the bitmap cut to the width-to-height ratio; null when it has that ratio
	 * already or the ratio is not positive.
	 */
	public static Bitmap adjustToRatio(Bitmap src, float ratio) {
		// Written as !(ratio > 0) so that NaN is turned away too.
		if (src == null || !(ratio > 0)) {
			return null;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		// Rounding lets a near ratio count as equal. A 400x300 bitmap at ratio 1 gives 300x300 cut
		// from x = 50; at ratio 4/3 it gives 400x300, hence null.
		int newWidth = Math.min(width, Math.round(height * ratio));
		int newHeight = Math.min(height, Math.round(width / ratio));
		if (newWidth == width && newHeight == height) {
			return null;
		}
		return Bitmap.createBitmap(src, (width - newWidth) / 2, (height - newHeight) / 2, newWidth, newHeight);
	}

	/** The mirror image of a front camera's picture. */
	public static Bitmap applyExtraEffect(Bitmap src) {
		if (src == null) {
			return null;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		// One row buffer is reused, so memory grows with the width, not the whole image.
		int[] row = new int[width];
		// The mirror is always ARGB_8888, whatever the source's config.
		Bitmap mirror = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			src.getPixels(row, 0, width, 0, y, width, 1);
			// Swaps up to the middle; in an odd width the centre column stays where it is.
			for (int x = 0; x < width / 2; x++) {
				int pixel = row[x];
				row[x] = row[width - 1 - x];
				row[width - 1 - x] = pixel;
			}
			mirror.setPixels(row, 0, width, 0, y, width, 1);
		}
		return mirror;
	}
}
