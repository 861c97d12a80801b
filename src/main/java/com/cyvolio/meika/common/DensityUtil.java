package com.cyvolio.meika.common;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the given context, rounded to
 * the nearest pixel.
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
		// density 2.75 gives 27.5 + 0.5, which is 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
