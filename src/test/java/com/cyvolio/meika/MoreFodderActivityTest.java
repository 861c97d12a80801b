/*
 * Robolectric tests that drive the template screens against a local replacement server started
 * from the working directory. They cover listing and downloading a template package, seeing it
 * offered in the make screen, and deleting it in the material manager. They also cover recovering
 * from a failed download and getting an error code for a list the server lacks. Each test starts
 * the server itself and polls the main looper with idleUntil before asserting, so asynchronous
 * loads have finished. Photos for MakeActivity come from the media store provider defined in
 * SelectPhotoDirActivityTest.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static com.cyvolio.meika.Screens.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.server.ReplacementServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetListShadow.class)
public class MoreFodderActivityTest {

	/**
	 * Registers the fake media store under the "media" authority, so MakeActivity can resolve the
	 * photos that addPhoto indexes.
	 */
	private SelectPhotoDirActivityTest.MediaStoreProvider media = Robolectric
			.setupContentProvider(SelectPhotoDirActivityTest.MediaStoreProvider.class, "media");

	@Test
	public void aDownloadedTemplateIsOfferedByMakeAndDeletedInTheManager() throws Exception {
		// The server is rooted at ".", so package files are served from the relative
		// stubs/server-data tree that the second test renames within.
		ReplacementServer.start(new File("."));
		// Type 1 and ImageCount 2 match the (1, 2) arguments that loadLocalTemplates is queried
		// with below, so the downloaded package is counted under the same pair.
		MoreFodderActivity more = Robolectric.buildActivity(MoreFodderActivity.class,
				new Intent().putExtra("ImageCount", 2).putExtra("Type", 1)).setup().get();
		idleUntil(() -> more.findViewById(R.id.fodder_listitem_group_title) != null);
		assertEquals("Classic", ((TextView) more.findViewById(R.id.fodder_listitem_group_title)).getText().toString());
		// The download is judged finished by polling local storage for exactly one template rather
		// than by any change in the list.
		more.findViewById(R.id.fodder_listitem_img_download).performClick();
		idleUntil(() -> MaterialFileUtil.loadLocalTemplates(more, 1, 2).size() == 1);
		assertEquals(1, MaterialFileUtil.loadLocalTemplates(more, 1, 2).size());

		// Set before MakeActivity is built, so the template XML it loads is parsed through
		// AndroidSaxParserFactory.
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(media.addPhoto("Pictures", "a.png", 0xff808080, 0));
		paths.add(media.addPhoto("Pictures", "b.png", 0xff808080, 0));
		MakeActivity make = Robolectric.buildActivity(MakeActivity.class,
				new Intent().putStringArrayListExtra("paths", paths)).setup().get();
		// verticalItems is only complete once the template reports loaded, so the size check must
		// wait for it.
		idleUntil(() -> make.templateView.getTemplate().isLoaded());
		// After the more-templates entry and the built-in template comes the downloaded one.
		assertEquals(3, make.verticalItems.size());
		assertEquals("7", make.verticalItems.get(2).title);

		MaterialManagerActivity manager = Robolectric.buildActivity(MaterialManagerActivity.class).setup().get();
		settle();
		// Finds the view whose text is 编辑 anywhere in the window; its click turns on the selection
		// that edit_delete acts on.
		findByText(manager.getWindow().getDecorView(), "编辑").performClick();
		settle();
		ViewGroup grid = (ViewGroup) manager.findViewById(R.id.grid_images);
		// Ticks the second grid cell, deletes it and accepts the confirmation dialog, which is the
		// latest one shown.
		grid.getChildAt(1).findViewById(R.id.sticker_item_content).performClick();
		manager.findViewById(R.id.edit_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The still-live first activity serves only as a context; an empty result shows the
		// package's files were removed from local storage.
		idleUntil(() -> MaterialFileUtil.loadLocalTemplates(more, 1, 2).isEmpty());
		assertEquals(0, MaterialFileUtil.loadLocalTemplates(more, 1, 2).size());
	}

	@Test
	public void theSecondTabsPackageIsShownDownloadedAfterAFailureAndUsed() throws Exception {
		ReplacementServer.start(new File("."));
		MoreFodderActivity more = Robolectric.buildActivity(MoreFodderActivity.class,
				new Intent().putExtra("ImageCount", 2).putExtra("Type", 1)).setup().get();
		// After switching to the right tab the list is still read from listViews[0]; the wait
		// checks both that slot and a cover view because the list fills asynchronously.
		more.findViewById(R.id.btn_tab_right).performClick();
		idleUntil(() -> more.listViews[0] != null && more.listViews[0].findViewById(R.id.fodder_listitem_cover) != null);
		assertTrue(more.findViewById(R.id.btn_tab_right).isSelected());
		assertEquals("Classic", ((TextView) more.listViews[0].findViewById(R.id.fodder_listitem_group_title)).getText().toString());
		more.listViews[0].findViewById(R.id.fodder_listitem_cover).performClick();
		// Robolectric records the intent instead of starting the activity, so the detail screen is
		// built from it by hand below.
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(MoreFodderDetailActivity.class.getName(), open.getComponent().getClassName());

		// The detail page shows the package's picture; the flip tip closes with its button.
		ActivityController<MoreFodderDetailActivity> controller = Robolectric.buildActivity(MoreFodderDetailActivity.class, open).setup();
		MoreFodderDetailActivity detail = controller.get();
		// Window focus is what brings up the tip popup, so it must come before the latest popup
		// window is looked up and closed.
		controller.windowFocusChanged(true);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_close).performClick();
		idleUntil(() -> ((ImageView) detail.findViewById(R.id.fodder_image_view)).getDrawable() instanceof BitmapDrawable);
		assertEquals(1, detail.viewPager.getAdapter().getCount());

		// A package missing from the server gives the download button back.
		File zip = new File("stubs/server-data/templates/0/2/1-Classic/8.zip"), away = new File("target/8.zip");
		// assertTrue catches a silent renameTo failure, which would leave the package on the
		// server and let the download succeed.
		assertTrue(zip.renameTo(away));
		try {
			detail.findViewById(R.id.download_button).performClick();
			idleUntil(() -> detail.findViewById(R.id.download_button).getVisibility() == View.VISIBLE);
		} finally {
			// Restored in finally so a timed-out wait still puts the zip back for later tests.
			assertTrue(away.renameTo(zip));
		}
		assertEquals(View.VISIBLE, detail.findViewById(R.id.download_button).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.progressbar).getVisibility());

		// With the zip restored, the same button now downloads, and the use button appearing marks
		// success.
		detail.findViewById(R.id.download_button).performClick();
		idleUntil(() -> detail.findViewById(R.id.use_button).getVisibility() == View.VISIBLE);
		assertEquals(1, MaterialFileUtil.loadLocalTemplates(detail, 0, 2).size());
		detail.findViewById(R.id.use_button).performClick();
		Intent use = shadowOf(detail).getNextStartedActivity();
		assertEquals(MakeActivity.class.getName(), use.getComponent().getClassName());
		// "8" is the package's name, the same as its 8.zip file on the server.
		assertEquals("8", use.getStringExtra("Material"));
		assertEquals(0, use.getIntExtra("Format", -1));

		// A second visit lists the packages again.
		MoreFodderActivity again = Robolectric.buildActivity(MoreFodderActivity.class,
				new Intent().putExtra("ImageCount", 2).putExtra("Type", 0)).setup().get();
		idleUntil(() -> again.listViews[0] != null && again.listViews[0].findViewById(R.id.fodder_listitem_cover) != null);
		assertEquals("Classic", ((TextView) again.listViews[0].findViewById(R.id.fodder_listitem_group_title)).getText().toString());
	}

	@Test
	public void aListTheServerDoesNotHaveComesBackAsAFailure() throws Exception {
		ReplacementServer.start(new File("."));
		// A one-element array lets the callback lambda write the result; -1 means the callback has
		// not run yet.
		int[] code = { -1 };
		NetFileHelper.fetchInBackground("http://service.example/files/none.json", (error, url, json) -> code[0] = error);
		idleUntil(() -> code[0] != -1);
		// A list missing on the server is reported through the callback with error code 2.
		assertEquals(2, code[0]);
	}
}
