package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.findByText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
public class MakeActivityTest {

	private SelectPhotoDirActivityTest.MediaStoreProvider media = Robolectric
			.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	@Test
	public void twoPhotosAreLaidIntoATemplateAndTheSavedCardIsShared() throws Exception {
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(media.addPhoto("Pictures", "a.png", 0xffff0000, 0));
		paths.add(media.addPhoto("Pictures", "b.png", 0xff0000ff, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeActivity.class).putStringArrayListExtra("paths", paths);
		MakeActivity make = Robolectric.buildActivity(MakeActivity.class, intent).setup().get();

		idleUntil(() -> make.templateView.getTemplate().isLoaded());
		assertEquals("v2", make.templateView.getTemplatePath());

		// The horizontal tab lists the built-in two-photo template after its more-templates entry.
		make.getTabHost().setCurrentTabByTag("tabHorizontal");
		shadowOf(Looper.getMainLooper()).idle();
		make.leftListView.getChildAt(1).performClick();
		idleUntil(() -> make.templateView.getTemplatePath().equals("h2"));
		TemplateEditor template = make.templateView.getTemplate();
		idleUntil(template::isLoaded);
		assertEquals(2, template.userImageLayers.size());
		// Photos fill the layers in the order they finish decoding.
		assertEquals(new HashSet<String>(paths), new HashSet<String>(Arrays.asList(
				template.userImageLayers.get(0).getFilePath(), template.userImageLayers.get(1).getFilePath())));

		findByText(make.getWindow().getDecorView(), "保存").performClick();
		idleUntil(() -> shadowOf(make).peekNextStartedActivity() != null);
		Intent share = shadowOf(make).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bitmap card = BitmapFactory.decodeFile(share.getStringExtra("path"));
		assertEquals(600, card.getWidth());
		assertEquals(400, card.getHeight());
	}
}
