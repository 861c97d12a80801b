/*
 * Robolectric tests of the camera, album and photo-browser screens working together over a fake
 * media store. DeviceCamera replaces the camera shadow so that focus completes on the main looper
 * and a capture yields real JPEG bytes. scan stands in for the media scanner by inserting a row
 * into the shared MediaStoreProvider. One test runs from camera settings and capture through the
 * browser into the album, deleting photos there; the other browses two seeded photos, edits,
 * shares and deletes.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.findByText;
import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyvolio.camera.AlbumActivity;
import com.cyvolio.camera.CameraActivity;
import com.cyvolio.camera.PhotoBrowseActivity;
import com.cyvolio.meika.view.EditViewPager;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.core.mapping.PhotoModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.DeviceCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

	/** Robolectric's camera, which also focuses and whose picture is a JPEG, as a device's is. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		@RealObject
		Camera camera;

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			// Posting the callback instead of calling it directly delivers the focus result later,
			// so the test can see the focus ring before it hides.
			new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// A 64x48 solid-colour bitmap gives the app non-empty JPEG bytes to save. The shutter
			// callback fires before the JPEG callback, and the raw callback is left uncalled.
			Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xff3366cc);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, data);
			shutter.onShutter();
			jpeg.onPictureTaken(data.toByteArray(), camera);
		}
	}

	/**
	 * A single provider under the "media" authority, which is where MediaStore content URIs
	 * resolve. Both tests and the scanner receiver share it.
	 */
	private final SelectPhotoDirActivityTest.MediaStoreProvider media =
			Robolectric.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	private void scan(File file) {
		ContentValues values = new ContentValues();
		values.put("_data", file.getPath());
		values.put("_display_name", file.getName());
		values.put("mime_type", "image/jpeg");
		// date_modified is in seconds, so lastModified in milliseconds is divided by 1000; for
		// example 5500 becomes 5.
		values.put("date_modified", file.lastModified() / 1000);
		media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Test
	public void aTakenPhotoIsListedInTheAlbumAndDeletedThere() throws Exception {
		// Mounted external storage lets the app save photos. A back camera with orientation 90 at
		// id 0 is the camera the activity must open, which the test checks right after setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		// The media scanner indexes what the app asks it to.
		IntentFilter scanner = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// Only file: URIs match this filter, so the receiver handles scan requests for paths and
		// inserts each one into the fake store.
		scanner.addDataScheme("file");
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				scan(new File(intent.getData().getPath()));
			}
		}, scanner);

		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		View thumbnail = camera.findViewById(R.id.photoViewThumbnail);
		// The flash goes from auto to off; drags along the filter strip reach its last filter, id 17,
		// which a tap chooses and the next visit shows.
		camera.findViewById(R.id.cameraFlash).performClick();
		assertEquals("off", SettingsStore.getFlashMode(camera));
		ViewGroup filters = (ViewGroup) camera.findViewById(R.id.hlistview_filterlist);
		View last = filters.getChildAt(filters.getChildCount() - 1);
		// The last filter starts out of view. At most five swipes then run, each from the right
		// edge to x = 10 in ten moves, until that filter lies fully in view.
		assertFalse(inView(filters, last));
		for (int i = 0; i < 5 && !inView(filters, last); i++) {
			long t = SystemClock.uptimeMillis();
			int y = filters.getHeight() / 2, x = filters.getWidth() - 10;
			filters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int step = 1; step <= 10; step++) {
				// Each move covers a tenth of the distance. With a width of 400, x starts at 390,
				// and step 5 is at 390 - 5 * 380 / 10 = 200.
				filters.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * (x - 10) / 10f, y, 0));
			}
			filters.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y, 0));
		}
		assertTrue(inView(filters, last));
		long t = SystemClock.uptimeMillis();
		// Subtracting the scroll turns the child's left edge from content coordinates into
		// on-screen coordinates; adding half its width aims at its centre.
		float x = last.getLeft() - filters.getScrollX() + last.getWidth() / 2f;
		filters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		filters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
		// idleUntil runs the loopers until the stored filter type reads 17, so the assertion does
		// not race any posted work.
		idleUntil(() -> SettingsStore.getFilterType(camera) == 17);
		assertEquals(17, SettingsStore.getFilterType(camera));
		// A second CameraActivity built after the choice must show its last filter, which proves
		// the stored filter is read back on start.
		CameraActivity again = Robolectric.buildActivity(CameraActivity.class).setup().get();
		settle();
		ViewGroup shown = (ViewGroup) again.findViewById(R.id.hlistview_filterlist);
		assertTrue(inView(shown, shown.getChildAt(shown.getChildCount() - 1)));
		again.finish();
		// A tap on the preview focuses there: the ring shows until the camera has focused.
		View ring = camera.findViewById(R.id.focusRing);
		t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point and time make a tap on the preview.
		camera.findViewById(R.id.cameraView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		camera.findViewById(R.id.cameraView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(ring.isShown());
		idleUntil(() -> !ring.isShown());
		assertFalse(ring.isShown());
		// The capture button takes the picture through DeviceCamera; the test then waits for the
		// thumbnail to appear.
		camera.findViewById(R.id.capture_ring).performClick();
		idleUntil(thumbnail::isShown);
		assertTrue(thumbnail.isShown());
		// Once faded in, the round thumbnail keeps showing the photo.
		idleUntil(() -> centre((ImageView) thumbnail) != 0);
		// centre returns 0 until a bitmap is set. Settling lets the fade finish, so alpha 0xff at
		// the centre means the photo is drawn fully opaque.
		settle();
		assertEquals(0xff, Color.alpha(centre((ImageView) thumbnail)));

		// The thumbnail starts the browser, and the browser's back button starts the album; each
		// next screen is built from the intent its parent started.
		thumbnail.performClick();
		Intent browse = shadowOf(camera).getNextStartedActivity();
		PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, browse).setup().get();
		browser.findViewById(R.id.title_back_view).performClick();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(browser).getNextStartedActivity())
				.setup().get();
		GridView grid = (GridView) album.findViewById(R.id.photoGrid);
		idleUntil(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		// The only listed photo must be the saved capture: a non-empty file whose name starts with
		// Meika_.
		File photo = new File(((PhotoModel) grid.getAdapter().getItem(0)).path);
		assertTrue(photo.getName().startsWith("Meika_") && photo.length() > 0);
		// A photo indexed while the album shows joins the list.
		File second = new File(photo.getParentFile(), "Meika_second.jpg");
		Files.copy(photo.toPath(), second.toPath());
		scan(second);
		// The second row is inserted while the album is open, so the album must pick up the change
		// without being rebuilt.
		idleUntil(() -> grid.getAdapter().getCount() == 2);
		assertEquals(2, grid.getAdapter().getCount());

		// A long click enters selection mode, select-all marks both photos, and confirming the
		// dialog must remove both the files and the rows.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		album.findViewById(R.id.selectAll).performClick();
		album.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		idleUntil(() -> grid.getAdapter().getCount() == 0);
		assertEquals(0, grid.getAdapter().getCount());
		assertFalse(photo.exists() || second.exists());
	}

	@Test
	public void theBrowserEditsAndDeletesTheShownPhoto() throws Exception {
		// Two small JPEGs go into the public DCIM folder, each indexed by scan, so the browser
		// opens on "1/2".
		File[] photos = new File[2];
		for (int i = 0; i < 2; i++) {
			photos[i] = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Meika_" + i + ".jpg");
			photos[i].getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(photos[i])) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			scan(photos[i]);
		}
		PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class).setup().get();
		idleUntil(() -> findByText(browser.getWindow().getDecorView(), "1/2") != null);
		assertTrue(findByText(browser.getWindow().getDecorView(), "1/2") != null);

		// Edit and Share work on the last page's photo; deleting it moves back to the one before.
		((EditViewPager) browser.findViewById(R.id.photobrower_pager)).setCurrentItem(1);
		assertTrue(findByText(browser.getWindow().getDecorView(), "2/2") != null);
		findByText(browser.getWindow().getDecorView(), "Edit").performClick();
		Intent edit = shadowOf(browser).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// The edit intent's path extra names the photo on screen, and the first delete must remove
		// that same file.
		File shown = new File(edit.getStringExtra("path"));

		findByText(browser.getWindow().getDecorView(), "Share").performClick();
		settle();
		assertTrue(browser.findViewById(R.id.share_select_grid_view).isShown());

		findByText(browser.getWindow().getDecorView(), "Delete").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Deleting the last page leaves the counter at "1/1"; the second delete empties the list,
		// and the counter reads "0/0".
		assertFalse(shown.exists());
		assertTrue(findByText(browser.getWindow().getDecorView(), "1/1") != null);
		findByText(browser.getWindow().getDecorView(), "Delete").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertFalse(photos[0].exists() || photos[1].exists());
		assertTrue(findByText(browser.getWindow().getDecorView(), "0/0") != null);
	}

	private static boolean inView(ViewGroup list, View item) {
		// True only when the child's whole horizontal span lies within the visible window, from
		// scrollX to scrollX plus the list's width.
		return item.getLeft() >= list.getScrollX() && item.getRight() <= list.getScrollX() + list.getWidth();
	}

	private static int centre(ImageView view) {
		Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
		// Reads the displayed bitmap's middle pixel; a drawable that is not a bitmap, or no
		// drawable, gives 0, which the test reads as not shown yet.
		return shown == null ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
	}
}
