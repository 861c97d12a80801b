/*
 * Drives the settings screen under Robolectric. The first test flips the auto-save toggle and
 * checks that a second SettingActivity shows the new state. It also checks that the save-folder
 * tabs change and restore the camera directory, and that About starts AboutActivity showing the
 * version text. The second test starts ReplacementServer, waits for the offered update and accepts
 * it, then checks that the package was received in full, deleted, and that nothing was installed.
 */
package com.cyvolio.meika;

import static com.cyvolio.meika.Screens.idleUntil;
import static com.cyvolio.meika.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.server.ReplacementServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void mountStorage() {
		// Set before every test so that external storage reads as mounted; the update test looks
		// for its package under getExternalCacheDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void autoSaveAndSaveFolderAreKept() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View autoSave = activity.findViewById(R.id.auto_save_layout);
		// The toggle's state is read rather than assumed, so the test holds whatever the starting
		// value is.
		boolean before = autoSave.isSelected();
		autoSave.performClick();
		// A second, separate activity reads the setting again; it can only show the flipped value
		// if the click stored it, not just changed the view.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(!before, again.findViewById(R.id.auto_save_layout).isSelected());

		String cameraFolder = CommonUtility.getCameraDirectory(activity);
		PhotoSavePathActivity paths = Robolectric.buildActivity(PhotoSavePathActivity.class).setup().get();
		// Tab 2 must move the camera directory away from its first value, so the check needs no
		// known folder path.
		paths.findViewById(R.id.tab2).performClick();
		assertNotEquals(cameraFolder, CommonUtility.getCameraDirectory(activity));
		// Tab 1 must bring the camera directory back to the value read before either tab was
		// clicked.
		paths.findViewById(R.id.tab1).performClick();
		assertEquals(cameraFolder, CommonUtility.getCameraDirectory(activity));

		// About shows the app's version.
		activity.findViewById(R.id.about_layout).performClick();
		// The click only queues an Intent; the test takes it from the shadow and builds a real
		// AboutActivity from it.
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("V1.0", ((TextView) shown.findViewById(R.id.tvVersion)).getText().toString());
	}

	@Test
	public void offeredUpdateIsShownAndAPackageSignedByAnotherKeyIsRefused() throws Exception {
		ReplacementServer.start(new File("."));
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The update button appears only after the check against ReplacementServer completes, so
		// idleUntil keeps running the loopers until it is visible.
		idleUntil(() -> activity.updateButton.getVisibility() == View.VISIBLE);
		assertEquals("2.0", activity.updateInfo.getVersion());
		// With an update offered, the version text is hidden; GONE here shows that the screen
		// switched to the offer.
		assertEquals(View.GONE, activity.versionText.getVisibility());

		activity.updateButton.performClick();
		settle();
		// The offer is wide enough for its message and both buttons.
		Dialog offer = ShadowDialog.getLatestDialog();
		// The widths are measured after settle so that layout has run; narrow views would fail
		// these bounds.
		assertTrue(offer.findViewById(R.id.tvMessage).getWidth() > 200 && offer.findViewById(R.id.negativeButton).getWidth() > 100);
		offer.findViewById(R.id.positiveButton).performClick();
		// The package is written as updata.apk in the external cache folder, which the wait below
		// needs to be gone.
		File apk = new File(activity.getExternalCacheDir(), "updata.apk");
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		// All three conditions mark the end: a known size, every byte counted, and the file
		// removed. A full bar alone could come before the deletion.
		idleUntil(() -> progress.getMax() > 0 && progress.getProgress() == progress.getMax() && !apk.exists());
		// The whole package came, and was deleted.
		assertEquals(new File("stubs/server-data/update/meika-2.0.apk").length(), progress.getMax());
		// The expected maximum is the length of the served package file, so a full bar means the
		// whole package arrived.
		assertEquals(progress.getMax(), progress.getProgress());
		assertFalse(apk.exists());
		// No install screen was queued after the download.
		assertNull("nothing is installed", shadowOf(activity).getNextStartedActivity());
	}
}
