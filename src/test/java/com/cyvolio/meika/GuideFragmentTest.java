package com.cyvolio.meika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvolio.meika.common.GuideViewPage;
import com.cyvolio.meika.core.mapping.ActListMapping;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen's banner guide: a support fragment in a project activity, paging its pictures. */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {

	static String picture(MainActivity activity, String name, int color) throws Exception {
		File file = new File(activity.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return "file://" + file.getPath();
	}

	@Test
	public void bannerGuidePagesItsPicturesAndShowsThem() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActListMapping.BannerItem banner = new ActListMapping.BannerItem();
		banner.imgs = new ArrayList<String>();
		banner.imgs.add(picture(activity, "a.png", 0xffff0000));
		banner.imgs.add(picture(activity, "b.png", 0xff0000ff));
		banner.launch_duration = 60000;

		activity.showBannerFragment(banner);
		shadowOf(Looper.getMainLooper()).idle();

		GuideViewPage pager = (GuideViewPage) activity.findViewById(R.id.viewPagerGuide);
		assertNotNull("the guide fragment shows its view", pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		ImageView page = (ImageView) pager.getChildAt(1);
		// The picture of page 1 arrives through the image loader.
		long end = System.currentTimeMillis() + 10000;
		while (page.getDrawable() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(page.getDrawable());
		assertEquals(12, page.getDrawable().getIntrinsicWidth());
	}
}
