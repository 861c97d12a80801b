/*
 * Runs a two-level photo picker: an album list, and a photo list for one album, both placed in the
 * same container. A separate PhotoFragment sits alongside them. The inPhotoList flag records which
 * level is on top and drives both the title text and what the back key does. On start, the camera
 * folder under DCIM opens directly if it exists; otherwise the album list is shown.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.SessionManager;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;

public class SelectPhotoDirActivity extends BaseActivity {

	private AlbumListFragment dirFragment;
	private PhotoListFragment photoListFragment;
	/**
	 * True while the photo list is on top. updateTitle and goBack both branch on it, so it must
	 * change together with the back stack.
	 */
	private boolean inPhotoList = false;
	PhotoFragment photoFragment;
	/**
	 * The path of a captured photo, which onActivityResult scans and adds to photoFragment for
	 * request code 1.
	 */
	private String captureFilePath;
	private FragmentManager fragmentManager;
	private TitleBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo_dir);
		titleBar = new TitleBar(this, "选择相册", true, null, null,
				null, new SelectDirClickListener(this));
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("首页");
		titleBar.attach();
		fragmentManager = getFragmentManager();
		// Pops one leftover back-stack entry, if any, before new fragments are added.
		if (fragmentManager.getBackStackEntryCount() > 0) {

			fragmentManager.popBackStack();
		}

		photoFragment = new PhotoFragment();
		dirFragment = new AlbumListFragment();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.photo_fragment, photoFragment);
		fragmentTransaction.commit();

		String dcimDirectory = CommonUtility.getDcimDirectory(this);
		String cameraDirectory = dcimDirectory + "/Camera";

		File test = new File(cameraDirectory);
		if (test.exists()) {
			
			// The album id is the decimal string of the hash code of the lowercased absolute path
			// of the camera folder.
			String bucketId = Integer.toString(test.getAbsolutePath().toLowerCase().hashCode());
			openPhotoList(bucketId, "Camera");
			inPhotoList = true;

		} else {
			showDirFragment();
		}

		// The listener is attached after the album fragment is created, whether or not that
		// fragment has been added yet.
		dirFragment.setAlbumSelectedListener(new PhotoDirCallback(this));

		com.umeng.message.i.a(this).h();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 进入相册
	void openPhotoList(String bucketId, String bucketName) {
		if (photoListFragment == null) {
			photoListFragment = new PhotoListFragment();
			photoListFragment.setSelectListener(new ThumbnailLoadCallback(this));
		}

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.dir_fragment, photoListFragment);
		fragmentTransaction.addToBackStack("photoList");
		fragmentTransaction.commit();
		photoListFragment.setBucketId(bucketId);
		inPhotoList=true;
		updateTitle(bucketName);

	}
	
	/**
	 * bucketName is used only at the photo-list level; the album level shows fixed texts.
	 */
	private void updateTitle(String bucketName){
		if (inPhotoList){
			titleBar.updateSubtitle("相册");
			titleBar.setTitle(bucketName);
		}
		else{
			titleBar.updateSubtitle("首页");
			titleBar.setTitle("选择相册");
		}
	}
	
	/**
	 * From a photo list, pops back to the albums and resets the title. From the album level,
	 * clears the session URLs, finishes this activity and returns to MainActivity with CLEAR_TOP
	 * and a slide animation.
	 */
	final void goBack() {

		if (inPhotoList) {
			getFragmentManager().popBackStack();

			inPhotoList = false;
			showDirFragment();
			updateTitle("");
		} else {
			Intent switchIntent = new Intent(getApplicationContext(), MainActivity.class);
			SessionManager.getInstance().clearUrls();
			finish();
			switchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(switchIntent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	private void showDirFragment() {
		// The tag lookup keeps the album fragment from being added twice when the user returns
		// from a photo list.
		if (fragmentManager.findFragmentByTag("photoDirFragment") == null) {
			Logger.info("SELECTDIRACTIVITY", "add dir fragment");
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.dir_fragment, dirFragment, "photoDirFragment");
			fragmentTransaction.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key goes to goBack instead of the default handler, so the activity is not
		// closed by super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 1 is handled; any exception while scanning or
		// adding the file is printed and dropped.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				try {
					CommonUtility.scanMediaFile(this, captureFilePath);
					photoFragment.addPath(captureFilePath);
					com.umeng.a.f.b(this, "id_capture");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
