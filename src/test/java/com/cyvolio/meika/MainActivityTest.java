/*
 * Starts MainActivity under Robolectric and checks its splash, three buttons that each open a
 * screen, and a banner guide fetched from ReplacementServer, which serves files from the working
 * directory. The banner test waits in real time with one 15-second budget shared by its three
 * polling loops. Each round of those loops idles the main looper so that posted work runs.
 */
package com.cyvolio.meika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvolio.camera.CameraActivity;
import com.cyvolio.meika.app.PathConfig;
import com.cyvolio.meika.common.GuideViewPage;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.server.ReplacementServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start screen, started behind the signature check (no launcher category). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startScreenShowsItsSplashAndEachButtonOpensItsScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertNotNull(((ImageView) activity.findViewById(R.id.splashView)).getDrawable());
		// The next fresh launch shows the next splash picture.
		assertEquals(1, SettingsStore.getBackIndex(activity));

		// getNextStartedActivity removes the intent it returns, so each assertion sees only the
		// intent from the click just before it.
		activity.findViewById(R.id.rightStarButton).performClick();
		assertEquals(SelectPhotoDirActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tuya_button).performClick();
		assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.star_button).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerFromTheServerShowsInTheGuide() throws Exception {
		// "." is the working directory, where stubs/server-data holds the banners counted below.
		ReplacementServer.start(new File("."));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The first start fetches the banner and its pictures; a later start shows them.
		activity.startFromLauncher2();
		File[] folders = null;
		long end = System.currentTimeMillis() + 15000;
		// The loop ends once the first folder under the act image path holds at least two files;
		// listFiles returns null while the path is missing, hence the null check.
		while (System.currentTimeMillis() < end && ((folders = new File(PathConfig.getActImagePath()).listFiles()) == null
				|| folders.length == 0 || folders[0].list().length < 2)) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		activity.startFromLauncher2();

		GuideViewPage pager = null;
		while ((pager = (GuideViewPage) activity.findViewById(R.id.viewPagerGuide)) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("the banner guide shows", pager);
		// One guide page for each file in the stub banners folder.
		assertEquals(new File("stubs/server-data/banners").list().length, pager.getAdapter().getCount());
		ImageView page = (ImageView) pager.getChildAt(0);
		while (page.getDrawable() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The expected width and a non-zero corner pixel show that a decoded picture is on the
		// page, not an empty drawable.
		assertEquals(96, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
		assertNotEquals(0, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0));
	}
}
