/*
 * Takes MakeActivity from two picked photos through filtering, a switch to a horizontal template,
 * saving, and re-picking first two and then four photos. The template path ("v2", "h2", "v4") is
 * polled to know which layout has loaded. save clicks the save label, waits for ShareActivity and
 * decodes the written card. repick opens the picker from a title icon, then hands new paths back
 * through a new intent to the same activity.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.chooseThirdFilter;
import static com.cyvolio.meika.Screens.findByText;
import static com.cyvolio.meika.Screens.colours;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.cyvolio.meika.layer.UserImageLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeActivityTest {

	private SelectPhotoDirActivityTest.MediaStoreProvider media = Robolectric
			.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	@Test
	public void photosAreLaidIntoATemplateKeepTheirFilterAndTheSavedCardIsShared() throws Exception {
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(media.addPhoto("Pictures", "a.png", 0xffff0000, 0));
		paths.add(media.addPhoto("Pictures", "b.png", 0xff0000ff, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeActivity.class).putStringArrayListExtra("paths", paths);
		ActivityController<MakeActivity> controller = Robolectric.buildActivity(MakeActivity.class, intent).setup();
		MakeActivity make = controller.get();

		idleUntil(() -> make.templateView.getTemplate().isLoaded() && make.templateView.getValidViewRect() != null);
		// With two photos the screen starts on the template whose path is "v2".
		assertEquals("v2", make.templateView.getTemplatePath());

		// A tap on the first photo opens its filter strip; the third filter, id 25, is chosen.
		UserImageLayer photo = make.templateView.getTemplate().userImageLayers.get(0);
		boolean redFiltered = photo.getFilePath().equals(paths.get(0));
		// The tap goes to the centre of the first layer, in template coordinates.
		int filtered = chooseThirdFilter(make.templateView, photo, photo.left + photo.width / 2, photo.top + photo.height / 2, redFiltered ? 0xffff0000 : 0xff0000ff);

		// The horizontal tab lists the built-in two-photo template after its more-templates entry.
		make.getTabHost().setCurrentTabByTag("tabHorizontal");
		// Idles once so that the list under the new tab has its children before child 1 is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the more-templates entry, so child 1 is the built-in template.
		make.leftListView.getChildAt(1).performClick();
		idleUntil(() -> make.templateView.getTemplatePath().equals("h2"));
		TemplateEditor template = make.templateView.getTemplate();
		idleUntil(template::isLoaded);
		assertEquals(2, template.userImageLayers.size());

		// The card holds each photo in its layer, the filtered one still filtered.
		int plain = redFiltered ? 0xff0000ff : 0xffff0000;
		Bitmap card = save(make);
		assertEquals(600, card.getWidth());
		assertEquals(400, card.getHeight());
		// On the 600x400 card, (155, 200) and (445, 200) fall in the left and right halves; the
		// filtered colour and the plain one must both be found.
		assertEquals(new HashSet<Integer>(Arrays.asList(filtered, plain)), colours(card, new int[] { filtered, plain }, 155, 200, 445, 200));

		// The title's first icon reopens the picker: two new photos, then four, come back to this screen.
		int[] colours = { 0xffff0000, 0xff0000ff, 0xff00ff00, 0xffffff00 };
		// Four distinct colours let each slot of a four-photo card be told apart.
		ArrayList<String> four = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			four.add(media.addPhoto("Pictures", "p" + i + ".png", colours[i], 0));
		}
		// Only the green and yellow photos go back, so the "v2" card must show exactly those two,
		// at (200, 155) and (200, 445), its top and bottom.
		repick(controller, new ArrayList<String>(four.subList(2, 4)));
		idleUntil(() -> make.templateView.getTemplatePath().equals("v2") && make.templateView.getTemplate().isLoaded());
		card = save(make);
		assertEquals(new HashSet<Integer>(Arrays.asList(colours[2], colours[3])), colours(card, colours, 200, 155, 200, 445));
		repick(controller, four);
		idleUntil(() -> make.templateView.getTemplatePath().equals("v4") && make.templateView.getTemplate().isLoaded());
		card = save(make);
		// All four colours must appear, one at each of the four sample points.
		assertEquals(4, colours(card, colours, 105, 155, 295, 155, 105, 445, 295, 445).size());
	}

	/** The title's first icon opens the picker, whose confirm hands the photos back as a device does. */
	private static void repick(ActivityController<MakeActivity> controller, ArrayList<String> photos) {
		// The icon is found by its listener type rather than by its position in the title bar.
		MakeActivity make = controller.get();
		ViewGroup icons = (ViewGroup) make.findViewById(R.id.title_container);
		for (int i = 0; i < icons.getChildCount(); i++) {
			if (shadowOf(icons.getChildAt(i)).getOnClickListener() instanceof MakeFirstActionClickListener) {
				icons.getChildAt(i).performClick();
			}
		}
		assertEquals(SelectPhotoDirActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());
		// newIntent followed by pause and resume hands the photos to the existing MakeActivity
		// instance instead of building a new one.
		controller.newIntent(new Intent(make, MakeActivity.class).putStringArrayListExtra("paths", photos)).pause().resume();
	}

	private static Bitmap save(MakeActivity make) throws InterruptedException {
		findByText(make.getWindow().getDecorView(), "保存").performClick();
		idleUntil(() -> shadowOf(make).peekNextStartedActivity() != null);
		Intent share = shadowOf(make).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		return BitmapFactory.decodeFile(share.getStringExtra("path"));
	}
}
