/*
 * Opens the sticker picker against ReplacementServer and checks its two tabs, the sticker it
 * returns and that the choice is remembered. shown lays the pager out at 320x400 and treats the
 * child placed at x = 0 as the visible page. title reads that page's category heading, giving ""
 * while no such page or heading exists, so idleUntil can keep polling.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvolio.server.ReplacementServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineStickerActivityTest {

	@Test
	public void aChosenStickerIsReturnedAndRemembered() throws Exception {
		ReplacementServer.start(new File("."));
		OnlineStickerActivity stickers = Robolectric.buildActivity(OnlineStickerActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) stickers.findViewById(R.id.pager);
		// Type 0 lists the moving stickers, type 1 the still ones; a tab keeps its list when revisited.
		idleUntil(() -> title(pager).equals("Moving"));
		stickers.findViewById(R.id.right_tab).performClick();
		idleUntil(() -> title(pager).equals("Faces"));
		stickers.findViewById(R.id.left_tab).performClick();
		settle();
		assertEquals("Moving", title(pager));
		stickers.findViewById(R.id.right_tab).performClick();
		settle();
		assertEquals("Faces", title(pager));
		GridView grid = (GridView) shown(pager).findViewById(R.id.stickerGrid);
		// The Faces grid holds two stickers, and the second one is tapped.
		idleUntil(() -> grid.getChildCount() == 2);
		tap(grid.getChildAt(1));
		// Reading the result before the activity finishes could see no result set yet.
		idleUntil(stickers::isFinishing);

		Intent chosen = shadowOf(stickers).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
		// The URL must point at the second Faces image on the stub host, and the local file must
		// match the stub file's size, showing that it was fetched whole.
		assertEquals("http://stickers.example/files/stickers/1/1-Faces/2.png", chosen.getStringExtra("imageUrl"));
		assertEquals(new File("stubs/server-data/stickers/1/1-Faces/2.png").length(), new File(chosen.getStringExtra("path")).length());

		// The next visit lists it first on its tab, under the recently used stickers.
		OnlineStickerActivity again = Robolectric.buildActivity(OnlineStickerActivity.class).setup().get();
		ViewGroup pages = (ViewGroup) again.findViewById(R.id.pager);
		again.findViewById(R.id.right_tab).performClick();
		// On a new visit the right tab's first category is the recently used one.
		idleUntil(() -> title(pages).equals("最近使用"));
		assertEquals("最近使用", title(pages));
	}

	/** The page on screen: the pager lays the pages it keeps beside it. */
	private static View shown(ViewGroup pager) {
		// Measures and lays out on every call, so pages added since the last call get positions;
		// neighbouring pages the pager keeps sit at a non-zero left.
		pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 320, 400);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == 0) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static String title(ViewGroup pager) {
		// shown is called twice; the first call only checks whether any page sits at x = 0.
		View title = shown(pager) == null ? null : shown(pager).findViewById(R.id.stickerCategoryTitle);
		return title == null ? "" : ((TextView) title).getText().toString();
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at (10, 10), inside the view, make a tap the grid item
		// handles as a click.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
