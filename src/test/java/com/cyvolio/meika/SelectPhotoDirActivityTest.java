/*
 * Robolectric tests of the photo folder picker, backed by an in-memory SQLite media store
 * registered under the "media" authority. addPhoto writes a real PNG under external storage and
 * inserts an images row; the provider then notifies observers, so the picker reloads its folders.
 * The tests check folder and photo counts, the paths of ticked photos and their order as passed to
 * MakeActivity, and the empty layout. They also check that closing the picker returns the
 * thumbnail loader thread count to its earlier value. After each test the session's selected URLs
 * are cleared so one test's ticks do not carry into the next.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.meika.common.SessionManager;
import com.cyvolio.meika.common.ThumbnailLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoDirActivityTest {

	/** The device's media store: images and thumbnails tables queried the way the platform does. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * A fresh in-memory database created in onCreate, so each provider instance starts with
		 * empty tables.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
					+ " bucket_id TEXT, date_modified INTEGER, isprivate INTEGER, latitude TEXT, longitude TEXT, datetaken INTEGER,"
					+ " _display_name TEXT, mime_type TEXT)");
			db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			// A URI path ending in "thumbnails" reads the thumbnails table; every other URI,
			// including the images URI, reads images.
			builder.setTables(uri.getPath().endsWith("thumbnails") ? "thumbnails" : "images");
			Cursor cursor = builder.query(db, projection, selection, args, null, null, order);
			// Ties the cursor to the queried URI so the notifyChange in insert tells open queries
			// to reload.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Every insert goes to images whatever the URI; the new row id is appended to the URI,
			// giving ".../-1" if the insert failed.
			Uri row = Uri.withAppendedPath(uri, Long.toString(db.insert("images", null, values)));
			getContext().getContentResolver().notifyChange(uri, null);
			return row;
		}

		/** A photo of one colour in a folder of external storage, indexed as the platform indexes it. */
		String addPhoto(String folder, String name, int color, long modified) throws IOException {
			File dir = new File(Environment.getExternalStorageDirectory(), folder);
			dir.mkdirs();
			File file = new File(dir, name);
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Native graphics set up their JNI tables at the first decode: done here, on the test's
			// thread, as the app's parallel decoders would race to do it.
			BitmapFactory.decodeFile(file.getPath());
			ContentValues values = new ContentValues();
			values.put("_data", file.getPath());
			values.put("bucket_display_name", folder);
			// The bucket id is the hash of the lower-cased folder path, so all photos in one
			// folder share a bucket, e.g. a, b and c in Trip below.
			values.put("bucket_id", Integer.toString(dir.getPath().toLowerCase().hashCode()));
			// Tests order photos through this value: in Trip, b (2) is newer than a (1), which is
			// newer than c (0).
			values.put("date_modified", modified);
			insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			return file.getPath();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates are ignored and report no rows changed.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes only from images, whatever the URI.
			return db.delete("images", selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

	private static void clickItem(AdapterView<?> list, int position) {
		// A freshly built item view is passed with the position doubling as the row id, as if the
		// user had tapped that row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@After
	public void clearSelection() {
		SessionManager.getInstance().clearUrls();
	}

	@Test
	public void foldersArePickedFromAndTheTickedPhotosGoToMake() throws Exception {
		// Three photos in Trip and one in Pets should give two folders, with Trip expected at
		// position 1.
		media.addPhoto("Trip", "a.png", 0xff808080, 1);
		String newer = media.addPhoto("Trip", "b.png", 0xff808080, 2);
		String older = media.addPhoto("Trip", "c.png", 0xff808080, 0);
		media.addPhoto("Pets", "d.png", 0xff808080, 3);

		SelectPhotoDirActivity activity = Robolectric.buildActivity(SelectPhotoDirActivity.class).setup().get();
		ListView albums = (ListView) activity.findViewById(R.id.list_albums);
		idleUntil(() -> albums.getAdapter().getCount() == 2);
		assertEquals(2, albums.getAdapter().getCount());
		TextView name = (TextView) albums.getAdapter().getView(1, null, albums).findViewById(R.id.folder_name);
		assertEquals("Trip", name.getText().toString());

		clickItem(albums, 1);
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> photos = (AdapterView<?>) activity.findViewById(R.id.imagegrid);
		idleUntil(() -> photos.getAdapter().getCount() == 3);
		assertEquals(3, photos.getAdapter().getCount());
		// The expected paths are newer then older, so the grid is ordered b (2), a (1), c (0);
		// ticking positions 0 and 2 picks b and c.
		clickItem(photos, 0);
		clickItem(photos, 2);
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.btnConfirm).performClick();
		Intent make = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakeActivity.class.getName(), make.getComponent().getClassName());
		assertEquals(new ArrayList<>(Arrays.asList(newer, older)), make.getStringArrayListExtra("paths"));
	}

	@Test
	public void withoutPhotosTheEmptyTextShows() throws Exception {
		SelectPhotoDirActivity activity = Robolectric.buildActivity(SelectPhotoDirActivity.class).setup().get();
		idleUntil(() -> activity.findViewById(R.id.album_empty_layout).isShown());
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.album_empty_layout).getVisibility());
	}

	@Test
	public void closingThePickerEndsItsThumbnailLoaders() throws Exception {
		// Counted before any work, since other tests may leave loader threads alive; the check is
		// against this baseline, not zero.
		int before = loaders();
		media.addPhoto("Trip", "a.png", 0xff808080, 1);
		ActivityController<SelectPhotoDirActivity> controller = Robolectric.buildActivity(SelectPhotoDirActivity.class).setup();
		ListView albums = (ListView) controller.get().findViewById(R.id.list_albums);
		idleUntil(() -> albums.getAdapter().getCount() == 1);
		clickItem(albums, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Runs the full teardown so the picker's destroy handling can stop the loaders it started
		// when the folder was opened.
		controller.pause().stop().destroy();
		idleUntil(() -> loaders() == before);
		assertEquals(before, loaders());
	}

	/** Threads waiting in or running a thumbnail loader. */
	private static int loaders() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			if (Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(ThumbnailLoader.class.getName()))) {
				count++;
			}
		}
		return count;
	}
}
