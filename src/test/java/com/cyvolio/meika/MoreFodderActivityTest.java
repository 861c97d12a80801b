package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static com.cyvolio.meika.Screens.findByText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.server.ReplacementServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
public class MoreFodderActivityTest {

	private SelectPhotoDirActivityTest.MediaStoreProvider media = Robolectric
			.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	@Test
	public void aDownloadedTemplateIsOfferedByMakeAndDeletedInTheManager() throws Exception {
		ReplacementServer.start(new File("."));
		MoreFodderActivity more = Robolectric.buildActivity(MoreFodderActivity.class,
				new Intent().putExtra("ImageCount", 2).putExtra("Type", 1)).setup().get();
		idleUntil(() -> more.findViewById(R.id.fodder_listitem_group_title) != null);
		assertEquals("Classic", ((TextView) more.findViewById(R.id.fodder_listitem_group_title)).getText().toString());
		more.findViewById(R.id.fodder_listitem_img_download).performClick();
		idleUntil(() -> MaterialFileUtil.loadLocalTemplates(more, 1, 2).size() == 1);
		assertEquals(1, MaterialFileUtil.loadLocalTemplates(more, 1, 2).size());

		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(media.addPhoto("Pictures", "a.png", 0xff808080, 0));
		paths.add(media.addPhoto("Pictures", "b.png", 0xff808080, 0));
		MakeActivity make = Robolectric.buildActivity(MakeActivity.class,
				new Intent().putStringArrayListExtra("paths", paths)).setup().get();
		idleUntil(() -> make.templateView.getTemplate().isLoaded());
		// After the more-templates entry and the built-in template comes the downloaded one.
		assertEquals(3, make.verticalItems.size());
		assertEquals("7", make.verticalItems.get(2).title);

		MaterialManagerActivity manager = Robolectric.buildActivity(MaterialManagerActivity.class).setup().get();
		settle();
		findByText(manager.getWindow().getDecorView(), "Edit").performClick();
		settle();
		ViewGroup grid = (ViewGroup) manager.findViewById(R.id.grid_images);
		grid.getChildAt(1).findViewById(R.id.sticker_item_content).performClick();
		manager.findViewById(R.id.edit_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		idleUntil(() -> MaterialFileUtil.loadLocalTemplates(more, 1, 2).isEmpty());
		assertEquals(0, MaterialFileUtil.loadLocalTemplates(more, 1, 2).size());
	}
}
