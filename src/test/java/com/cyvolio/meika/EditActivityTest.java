/*
 * Exercises the single-photo editor, whose label and stickers are child views of jigsawView, then
 * checks the exported picture and its viewer. picture writes solid-colour PNGs to the cache
 * directory. addSticker fakes the picker result and returns the newly focused layer. control finds
 * a visible control of the focused layer by the drawable resource it was created from. The first
 * test drags, deletes, turns and deselects before saving, then counts coloured pixels in the
 * export; the second checks where a new text layer lands on two photo sizes.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static com.cyvolio.meika.Screens.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

	/**
	 * Fills a width-by-height ARGB bitmap with one colour and writes it as a PNG; a file with the
	 * same name is overwritten, and each name here is written once per test.
	 */
	private static String picture(String name, int width, int height, int color) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded photo keeps the exact colour; the quality argument
			// is ignored for PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void labelAndStickersAreAddedMovedTurnedAndDeletedAndTheExportIsViewed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
				.putExtra("path", picture("photo.png", 160, 120, 0xff808080));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		// A canvas width above zero is taken as the sign that the photo has been loaded into the
		// view.
		idleUntil(() -> edit.jigsawView.canvasWidth > 0);

		edit.findViewById(R.id.add_sticker).performClick();
		settle();
		ViewGroup styles = (ViewGroup) edit.findViewById(R.id.style_list);
		styles.getChildAt(0).performClick();
		settle();
		// The label just added from the first style is expected at child index 1 of jigsawView.
		View label = edit.jigsawView.getChildAt(1);
		// Blue is 20x20 and red 40x40; red's size gives the 1600-pixel ceiling checked on the
		// export.
		View blue = addSticker(edit, picture("blue.png", 20, 20, 0xff0000ff));
		View red = addSticker(edit, picture("red.png", 40, 40, 0xffff0000));

		// A drag of (60, 36) in steps of 3 px moves the label by as much.
		float left = label.getX(), top = label.getY();
		long t = SystemClock.uptimeMillis();
		// Coordinates are in the label's own frame: twenty moves of (3, 1.8) take (5, 5) to (65,
		// 41), a net (60, 36), and the up event repeats that last point.
		label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		for (int i = 1; i <= 20; i++) {
			label.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5 + 3 * i, 5 + 1.8f * i, 0));
		}
		label.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 65, 41, 0));
		settle();
		assertEquals(left + 60, label.getX(), 0.5);
		assertEquals(top + 36, label.getY(), 0.5);

		// The blue sticker, focused, is deleted with the control on its top-left corner.
		blue.requestFocus();
		// The control is matched by the resource id of its drawable and searched from the topmost
		// child down; if none matches, control returns null.
		control(edit, 2130837690).performClick();
		settle();
		assertEquals(null, blue.getParent());

		// The red sticker's handle, turned a quarter clockwise about its centre, turns it so.
		red.requestFocus();
		int[] at = new int[2];
		edit.jigsawView.getLocationOnScreen(at);
		// The centre is taken in window coordinates by adding jigsawView's on-screen offset, and
		// the handle gestures below use that same frame.
		float cx = red.getX() + red.getWidth() / 2f + at[0], cy = red.getY() + red.getHeight() / 2f + at[1];
		View handle = control(edit, 2130837858);
		// The gesture starts 100 px right of the centre (0°), passes (71, 71) at about 45° and
		// ends 100 px below (90°); since screen y grows downward this is a clockwise quarter turn,
		// checked to within 1 degree.
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + 100, cy, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx + 71, cy + 71, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, cx, cy + 100, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, cx, cy + 100, 0));
		assertEquals(90, red.getRotation(), 1);

		// A tap on the photo away from every layer leaves no layer selected.
		t = SystemClock.uptimeMillis();
		// (3, 3) is near the photo's corner, away from the label and the red sticker. Focus either
		// cleared or resting on jigsawView itself counts as no selection.
		edit.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3, 3, 0));
		edit.jigsawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 3, 3, 0));
		assertTrue(edit.jigsawView.findFocus() == null || edit.jigsawView.findFocus() == edit.jigsawView);

		findByText(edit.getWindow().getDecorView(), "保存").performClick();
		idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
		Intent share = shadowOf(edit).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bitmap card = BitmapFactory.decodeFile(share.getStringExtra("path"));
		// The export keeps the photo's 160 px width.
		assertEquals(160, card.getWidth());
		int redPixels = 0, bluePixels = 0, labelPixels = 0;
		for (int x = 0; x < card.getWidth(); x++) {
			for (int y = 0; y < card.getHeight(); y++) {
				int pixel = card.getPixel(x, y);
				// Each pixel lands in one bucket: strongly red, strongly blue, or more than 40
				// away from the 0x80 grey in red or blue; the last bucket is counted as the label,
				// because the photo is plain grey.
				if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
					redPixels++;
				} else if (Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60) {
					bluePixels++;
				} else if (Math.abs(Color.red(pixel) - 0x80) > 40 || Math.abs(Color.blue(pixel) - 0x80) > 40) {
					labelPixels++;
				}
			}
		}
		assertEquals("the deleted sticker is not drawn", 0, bluePixels);
		// The 40x40 sticker covers 1600 pixels, and a quarter turn does not change that; the lower
		// bound of 1400 leaves room for blended edge pixels.
		assertTrue("the red sticker is drawn whole: " + redPixels, redPixels > 1400 && redPixels <= 1600);
		assertTrue("the label is drawn", labelPixels > 0);

		// The viewer is opened straight on the exported file, not through ShareActivity.
		ViewImageActivity view = Robolectric.buildActivity(ViewImageActivity.class, new Intent().putExtra("path", share.getStringExtra("path"))).setup().get();
		settle();
		// The photo is 160x120, which is 4:3, so a fit that keeps the aspect ratio gives width*3
		// == height*4.
		Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_imageview)).getDrawable()).getBitmap();
		// The viewer shows the whole picture, fitted to the screen.
		assertEquals(shown.getWidth() * 3, shown.getHeight() * 4);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void aNewTextLayerLandsAtItsAnchorOnALargeAndASmallPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int[] size : new int[][] { { 1600, 1000 }, { 640, 480 } }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
					.putExtra("path", picture("photo" + size[0] + ".png", size[0], size[1], 0xff808080));
			EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
			// The wait also needs canvasWidth to equal the source width, 1600 and then 640, so the
			// text layer is added only after the right photo is in place.
			idleUntil(() -> edit.jigsawView.getWidth() > 0 && edit.jigsawView.canvasWidth == size[0]);
			edit.findViewById(R.id.add_frame).performClick();
			settle();
			View text = edit.editingTextLayer;
			// The anchor, 0.3 of the photo, less up to 100 px so that layers do not stack.
			float x = edit.jigsawView.getWidth() * 0.3f, y = edit.jigsawView.getHeight() * 0.3f;
			// Allows 101 px below the anchor and 1 px above it, for the backing-off step plus
			// rounding.
			assertTrue(text.getX() + " of " + x, text.getX() >= x - 101 && text.getX() <= x + 1);
			assertTrue(text.getY() + " of " + y, text.getY() >= y - 101 && text.getY() <= y + 1);
		}
	}

	/**
	 * The new sticker is expected to take focus, which is how findFocus hands it back to the
	 * caller.
	 */
	private static View addSticker(EditActivity edit, String path) {
		edit.findViewById(R.id.add_image).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("path", path));
		settle();
		return edit.jigsawView.findFocus();
	}

	/** The focused layer's control drawn with the given picture. */
	private static View control(EditActivity edit, int picture) {
		// Scans from the last child so that the topmost match wins; only visible ImageViews that
		// have a drawable are compared.
		for (int i = edit.jigsawView.getChildCount() - 1; i >= 0; i--) {
			View control = edit.jigsawView.getChildAt(i);
			if (control instanceof ImageView && control.getVisibility() == View.VISIBLE && ((ImageView) control).getDrawable() != null
					&& shadowOf(((ImageView) control).getDrawable()).getCreatedFromResId() == picture) {
				return control;
			}
		}
		return null;
	}
}
