package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
		idleUntil(() -> stickers.findViewById(R.id.stickerGrid) != null);
		assertEquals("Faces", ((TextView) stickers.findViewById(R.id.stickerCategoryTitle)).getText().toString());
		GridView grid = (GridView) stickers.findViewById(R.id.stickerGrid);
		idleUntil(() -> grid.getChildCount() == 2);
		tap(grid.getChildAt(1));
		idleUntil(stickers::isFinishing);

		Intent chosen = shadowOf(stickers).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
		assertEquals("http://stickers.example/files/stickers/0/1-Faces/2.png", chosen.getStringExtra("imageUrl"));
		assertEquals(new File("stubs/server-data/stickers/0/1-Faces/2.png").length(), new File(chosen.getStringExtra("path")).length());

		// The next visit lists it first, under the recently used stickers.
		OnlineStickerActivity again = Robolectric.buildActivity(OnlineStickerActivity.class).setup().get();
		idleUntil(() -> again.findViewById(R.id.stickerCategoryTitle) != null);
		assertEquals("最近使用", ((TextView) again.findViewById(R.id.stickerCategoryTitle)).getText().toString());
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
