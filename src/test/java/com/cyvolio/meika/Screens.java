package com.cyvolio.meika;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.layer.UserImageLayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Driving a screen as its user does: let the main thread run, and find a view by its text. */
final class Screens {

	private Screens() {
	}

	/** Runs the main thread, with the clock moving, until done holds or ten seconds pass. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The wall clock bounds the wait, because idleFor moves the looper's clock. On timeout it
		// returns quietly and the caller's assert reports the failure.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// The sleep gives background threads (network, decoding) time between main-thread
			// turns.
			Thread.sleep(20);
			// Each turn moves the looper clock 100 ms, so delayed posts fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs what the main thread has for the next 300 ms. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Which of the colours the card shows at the points (x, y, x, y ...), each within a JPEG's loss. */
	static Set<Integer> colours(Bitmap card, int[] colours, int... points) {
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < points.length; i += 2) {
			int pixel = card.getPixel(points[i], points[i + 1]);
			for (int colour : colours) {
				// The sum of channel differences must stay under 24. For example 0xff35649a
				// against 0xff336699 gives 2+2+1=5 and counts. Alpha is ignored, and one point may
				// match several colours.
				if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
						+ Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24) {
					seen.add(colour);
				}
			}
		}
		return seen;
	}

	/** A tap at a point of the template, in the template's own coordinates. */
	static void tapTemplate(GLTemplateEffectView view, float x, float y) {
		RectF rect = view.getValidViewRect();
		// Scale first, then offset. With scale 0.5 and rect.left 20, x=100 becomes 70.
		x = x * view.getViewScale() + rect.left;
		y = y * view.getViewScale() + rect.top;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// An 80 ms hold keeps it a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/**
	 * A tap on the photo layer at (x, y) opens its filter strip, whose third filter, id 25, is
	 * chosen; gives what that filter makes of the colour.
	 */
	static int chooseThirdFilter(GLTemplateEffectView view, UserImageLayer photo, float x, float y, int colour) throws InterruptedException {
		tapTemplate(view, x, y);
		PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup filterList = (ViewGroup) filters.getContentView().findViewById(R.id.hlistview_filterlist);
		// The popup's list is not laid out on its own. At 600x100 it makes enough children for
		// getChildAt(2).
		filterList.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		filterList.layout(0, 0, 600, 100);
		filterList.getChildAt(2).performClick();
		idleUntil(() -> photo.filterType == 25);
		// The expected colour comes from CurveMapper on one pixel, apart from what the view draws.
		Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		pixel.eraseColor(colour);
		return CurveMapper.map(pixel, 25).getPixel(0, 0);
	}

	/**
	 * Searches depth first in child order on exact text, and returns the first match or null.
	 */
	static View findByText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findByText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
