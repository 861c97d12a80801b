/*
 * Runs one long scenario through EditActivity and its two text editors under Robolectric, with
 * ReplacementServer supplying words and fonts. It writes a blank 300 by 200 photo, opens the
 * editor on it, and types into the short editor to check that the text layer follows. Touch events
 * then show that a drag on the layer opens nothing and a tap opens EditTextLayerExActivity. In
 * that editor the test enlarges the text, picks a server word from a category, and downloads and
 * applies a server font. Each change is checked on the same JigsawTextLayerView.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static com.cyvolio.meika.Screens.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.jigsaw.JigsawTextLayerView;
import com.cyvolio.meika.common.DownloadService;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Editing a text layer of the photo editor in the short and the full text editor. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorsTest {

	@Test
	public void typedTextStyleAServerWordAndAServerFontReachTheLayer() throws Exception {
		ReplacementServer.start(new File("."));
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		EditActivity edit = Robolectric.buildActivity(EditActivity.class,
				new Intent().putExtra("path", photo.getPath())).setup().get();
		// The photo loads asynchronously, hence the wait for a positive canvasWidth before any
		// click.
		idleUntil(() -> edit.jigsawView.canvasWidth > 0);

		// add_frame queues the short editor; its Intent is taken from the shadow and built into a
		// real activity.
		edit.findViewById(R.id.add_frame).performClick();
		EditTextLayerActivity shortEditor = Robolectric.buildActivity(EditTextLayerActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		JigsawTextLayerView layer = edit.editingTextLayer;
		((TextView) shortEditor.findViewById(R.id.edittext)).setText("Hello");
		// The layer follows the typed text before confirm is pressed.
		assertEquals("Hello", layer.text);
		shortEditor.findViewById(R.id.edittext_confirm).performClick();

		// Once the keyboard height is known, a tap on the layer opens the full editor; a drag does not.
		SettingsStore.setInputMethodHeight(edit, 300);
		SettingsStore.setTextEditorMode(edit, 0);
		// 54 is the baseline size; the full editor starts from it, and A+ must raise
		// layer.textSize above it.
		layer.setTextSize(54);
		long t = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Ten moves of 4 pixels carry the finger from x 5 to x 45 over 100 ms, which the test
		// expects to count as a drag, so no activity may be queued.
		for (int i = 1; i <= 10; i++) {
			layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5 + 4 * i, 5, 0));
		}
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 45, 5, 0));
		settle();
		assertNull(shadowOf(edit).peekNextStartedActivity());
		// A new down and up at the same point, 50 ms apart, is a tap, which queues the full
		// editor's Intent.
		layer.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, 5, 5, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
		// The download service that the editor binds to is the one that the download starts.
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// Registering this service's binder for its ComponentName lets the editor's bindService
		// connect to this same instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(edit, DownloadService.class), service.onBind(null));
		EditTextLayerExActivity editor = Robolectric.buildActivity(EditTextLayerExActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		View window = editor.getWindow().getDecorView();

		// The editor starts at the layer's size, which A+ enlarges.
		findByText(window, "Style").performClick();
		settle();
		editor.findViewById(R.id.textstyle_size_increase).performClick();
		assertTrue(layer.textSize > 54);

		// Words: the server's categories, then the words of the first one.
		findByText(window, "Words").performClick();
		settle();
		ListView words = (ListView) editor.findViewById(R.id.list_style);
		// The categories come from the server, so the list is polled until both are in.
		idleUntil(() -> words.getAdapter().getCount() == 2);
		assertEquals(2, words.getAdapter().getCount());
		// Tapping the first category fills the list with its three words.
		words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
		idleUntil(() -> words.getAdapter().getCount() == 3);
		// A category's words replace the editor's tabs, and its back button returns to the categories.
		assertEquals(View.GONE, editor.findViewById(R.id.FragmentLayout).getVisibility());
		// After style_clear, the tabs' FragmentLayout shows again, bar_level2 hides, and the list
		// is back to the two categories.
		editor.findViewById(R.id.style_clear).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.FragmentLayout).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.bar_level2).getVisibility());
		assertEquals(2, words.getAdapter().getCount());
		words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
		idleUntil(() -> words.getAdapter().getCount() == 3);
		assertTrue(editor.findViewById(R.id.FragmentContainer).isShown());
		// This tap on item 0 now picks the first word, which must reach both the layer and the
		// editor's text field.
		words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
		assertEquals("早安", layer.text);
		assertEquals("早安", ((TextView) editor.findViewById(R.id.edittext)).getText().toString());

		// Fonts: the server's font is listed after the built-in ones, downloads, then applies.
		findByText(window, "Font").performClick();
		ListView fonts = (ListView) editor.findViewById(R.id.framelist_list_view);
		// The count of 4 includes the server's font as the last row, so last is 3.
		idleUntil(() -> fonts.getAdapter().getCount() == 4);
		int last = fonts.getAdapter().getCount() - 1;
		fonts.getAdapter().getView(last, null, fonts).findViewById(R.id.font_download).performClick();
		// Confirming the dialog starts the download service.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other service starts may be queued first; the loop skips Intents without a url extra
		// until it reaches the download.
		while (!download.hasExtra("url")) {
			download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// The Intent is handed to the bound service by hand, since Robolectric does not run
		// started services itself.
		service.onStartCommand(download, 0, 1);
		// The font is tapped inside the poll because it can be applied only after the download
		// ends; the poll stops once fontName changes.
		idleUntil(() -> {
			fonts.performItemClick(fonts.getAdapter().getView(last, null, fonts), last, last);
			return "DejaVuSans".equals(layer.fontName);
		});
		assertEquals("DejaVuSans", layer.fontName);
		// The file saved at localPath must be as long as the served font, so the whole font was
		// written.
		assertEquals(new File("stubs/server-data/fonts/DejaVuSans.ttf").length(), new File(download.getStringExtra("localPath")).length());
	}
}
