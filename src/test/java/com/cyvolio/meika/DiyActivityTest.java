/*
 * Drives a card from the template screen into the free-layout screen and checks the picture it
 * saves. Two coloured photos are registered with the fake media provider, and the template screen
 * passes them on in the intent it starts for DiyActivity. The test then adds a text layer and
 * drops it, adds a sticker, filters one photo, dismisses the back-press dialog and saves. The file
 * named in the ShareActivity intent is decoded and sampled at two points to prove that both photos
 * and the filter reached the output.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static com.cyvolio.meika.Screens.findByText;
import static com.cyvolio.meika.Screens.colours;
import static com.cyvolio.meika.Screens.chooseThirdFilter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;

import com.cyvolio.meika.layer.UserImageLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyActivityTest {

	/**
	 * Registered under the "media" authority so that each addPhoto call gives a path the
	 * activities can open; the field is initialised again for each test instance.
	 */
	private SelectPhotoDirActivityTest.MediaStoreProvider media = Robolectric
			.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	@Test
	public void textStickerAndFilterAreAddedAndTheCardIsSaved() throws Exception {
		// Set before any activity is built, so template XML parsed during setup goes through this
		// factory.
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(media.addPhoto("Pictures", "a.png", 0xffff0000, 0));
		paths.add(media.addPhoto("Pictures", "b.png", 0xff0000ff, 0));
		MakeActivity make = Robolectric.buildActivity(MakeActivity.class,
				new Intent().putStringArrayListExtra("paths", paths)).setup().get();
		// idleUntil gives up after ten seconds without failing, so a load that never finishes
		// shows up only as a later assertion failure.
		idleUntil(() -> make.templateView.getTemplate().isLoaded());
		make.findViewById(R.id.tab_diy).performClick();
		settle();
		Intent open = shadowOf(make).getNextStartedActivity();
		assertEquals(DiyActivity.class.getName(), open.getComponent().getClassName());

		DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, open).setup().get();
		TemplateEditor template = diy.templateView.getTemplate();
		// The layout is shown once it is fitted to the view.
		idleUntil(() -> template.isLoaded() && template.zoom > 0 && diy.templateView.getValidViewRect() != null);
		// Each of the two picked photos becomes one user image layer in the free layout.
		assertEquals(2, template.userImageLayers.size());

		// A new text layer shows its placeholder; the editor closed with no text removes it.
		findByText(diy.getWindow().getDecorView(), "Text").performClick();
		settle();
		Intent editor = shadowOf(diy).getNextStartedActivity();
		assertEquals(EditTextLayerActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(1, template.textLayers.size());
		// Confirming with an empty string is the case that takes the placeholder layer out again.
		Robolectric.buildActivity(EditTextLayerActivity.class, editor).setup().get().confirmAndClose("");
		assertEquals(0, template.textLayers.size());

		findByText(diy.getWindow().getDecorView(), "Sticker").performClick();
		Intent pick = shadowOf(diy).getNextStartedActivity();
		assertEquals(OnlineStickerActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is never run; its result is faked with type 1 (a still sticker) and the path
		// of a new green photo.
		shadowOf(diy).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("path", media.addPhoto("Pictures", "s.png", 0xff00ff00, 0)));
		settle();
		assertEquals(1, template.imageLayers.size());

		// A tap on the first photo's corner, away from where the sticker lands, opens its filter strip.
		UserImageLayer photo = template.userImageLayers.get(0);
		// The first layer need not hold the first picked photo, so the test checks which one it
		// holds: if it holds the red photo, red is filtered and blue stays plain, and the other
		// way round.
		boolean redFiltered = photo.getFilePath().equals(paths.get(0));
		// The point is in template coordinates, 10 px inside the layer's top-left corner; the
		// return value is what filter 25 makes of the chosen source colour.
		int filtered = chooseThirdFilter(diy.templateView, photo, photo.left + 10, photo.top + 10, redFiltered ? 0xffff0000 : 0xff0000ff);
		int plain = redFiltered ? 0xff0000ff : 0xffff0000;

		// Back here raises a dialog instead of finishing; the dialog is dismissed so the screen
		// stays open for the save.
		diy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(diy.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();

		findByText(diy.getWindow().getDecorView(), "保存").performClick();
		// peek leaves the intent queued, so the next line can still take it.
		idleUntil(() -> shadowOf(diy).peekNextStartedActivity() != null);
		Intent share = shadowOf(diy).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bitmap card = BitmapFactory.decodeFile(share.getStringExtra("path"));
		// The saved card is portrait, 400 wide and 600 high; (60, 60) and (60, 540) below fall
		// near its top and bottom, and both the filtered and the plain colour must be found there.
		assertEquals(400, card.getWidth());
		assertEquals(600, card.getHeight());
		// Each photo shows in its layer, the first filtered.
		assertEquals(new HashSet<Integer>(Arrays.asList(filtered, plain)), colours(card, new int[] { filtered, plain }, 60, 60, 60, 540));
	}
}
