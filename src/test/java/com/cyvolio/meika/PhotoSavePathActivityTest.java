package com.cyvolio.meika;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.meika.common.SettingsStore;
import com.umeng.a.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoSavePathActivityTest {

	@Test
	public void choosingTheMeikaFolderIsKeptAndReportedToAnalytics() {
		f.events.clear();
		ActivityController<PhotoSavePathActivity> controller = Robolectric.buildActivity(PhotoSavePathActivity.class).setup();
		PhotoSavePathActivity activity = controller.get();
		assertTrue(f.resumed.contains(activity));
		assertArrayEquals(new Object[] { "id_entersetsavepath", null }, f.events.get(0));

		assertFalse(SettingsStore.isPhotoInMeikaPath(activity));
		activity.findViewById(R.id.tab2).performClick();
		controller.pause().stop().destroy();

		assertTrue(SettingsStore.isPhotoInMeikaPath(activity));
		assertFalse(f.resumed.contains(activity));
		assertArrayEquals(new Object[] { "id_savetomeika", null }, f.events.get(f.events.size() - 1));
	}
}
