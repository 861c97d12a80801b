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
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	private static String picture(String name, int width, int height, int color) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void labelAndStickerAreAddedOneIsDeletedAndTheExportIsViewed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
				.putExtra("path", picture("photo.png", 300, 200, 0xff808080));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		idleUntil(() -> edit.jigsawView.canvasWidth > 0);

		edit.findViewById(R.id.add_sticker).performClick();
		settle();
		ViewGroup styles = (ViewGroup) edit.findViewById(R.id.style_list);
		styles.getChildAt(0).performClick();
		settle();

		edit.findViewById(R.id.add_image).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", 1)
				.putExtra("path", picture("sticker.png", 40, 40, 0xffff0000)));
		settle();
		View label = edit.jigsawView.getChildAt(1);
		View sticker = edit.jigsawView.getChildAt(2);
		float left = label.getX();
		long t = android.os.SystemClock.uptimeMillis();
		label.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		label.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 25, 15, 0));
		label.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 45, 25, 0));
		label.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 45, 25, 0));
		settle();
		assertEquals(left + 40, label.getX(), 1);

		// The focused sticker carries the delete control on its top-left corner.
		for (int i = edit.jigsawView.getChildCount() - 1; i >= 0; i--) {
			View control = edit.jigsawView.getChildAt(i);
			if (control instanceof ImageView && ((ImageView) control).getDrawable() != null
					&& shadowOf(((ImageView) control).getDrawable()).getCreatedFromResId() == 2130837690) {
				control.performClick();
				break;
			}
		}
		settle();
		assertEquals(null, sticker.getParent());

		findByText(edit.getWindow().getDecorView(), "保存").performClick();
		idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
		Intent share = shadowOf(edit).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bitmap card = BitmapFactory.decodeFile(share.getStringExtra("path"));
		assertEquals(300, card.getWidth());
		int red = 0, other = 0;
		for (int x = 0; x < card.getWidth(); x++) {
			for (int y = 0; y < card.getHeight(); y++) {
				int pixel = card.getPixel(x, y);
				if (Color.red(pixel) > 200 && Color.green(pixel) < 60) {
					red++;
				} else if (Math.abs(Color.red(pixel) - 0x80) > 24 || Math.abs(Color.blue(pixel) - 0x80) > 24) {
					other++;
				}
			}
		}
		assertEquals("the deleted sticker is not drawn", 0, red);
		assertTrue("the label is drawn", other > 0);

		ViewImageActivity view = Robolectric.buildActivity(ViewImageActivity.class, new Intent().putExtra("path", share.getStringExtra("path"))).setup().get();
		settle();
		Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_imageview)).getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
		assertEquals(200, shown.getHeight());
	}
}
