/*
 * Lets the user choose between two photo save locations, stored as a boolean in SettingsStore.
 * Tapping either tab goes through a click listener to updateSavePath, which writes the setting and
 * updates the two selection marks. On exit, a change is reported only if the stored value differs
 * from the one read at creation.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.view.View;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.Logger;

/**
 * 图片保存路径
 */
public class PhotoSavePathActivity extends BaseActivity  {
	private View meikaOption;
	private View cameraOption;
	/**
	 * The stored value read in onCreate; onDestroy compares against it to detect a net change.
	 */
	private boolean initialSaveToMeika;


	/**
	 * When save is false, only the marks change; the stored setting is written only when save is
	 * true.
	 */
	private void applySelection(boolean inMeika, boolean save) {
		Logger.info("PhotoSavePathActivity", "setSelect " + inMeika
				+ " / " + save);
		if (inMeika) {
			meikaOption.setVisibility(View.INVISIBLE);
			cameraOption.setVisibility(View.VISIBLE);
		} else {
			meikaOption.setVisibility(View.VISIBLE);
			cameraOption.setVisibility(View.INVISIBLE);
		}
		if (save) {
			Logger.info("PhotoSavePathActivity", "saveConfig");
			SettingsStore.setPhotoInMeikaPath(this, inMeika);
		}
	}

	public void showSelection(boolean inMeika) {
		applySelection(inMeika, false);
	}

	/**
	 * Returns true only when the choice differs from the stored value and has now been saved.
	 * Choosing the current value again does nothing and returns false.
	 */
	public boolean updateSavePath(boolean inMeika){
	
		boolean saved=false;
		if (SettingsStore.isPhotoInMeikaPath(this)!=inMeika){
			saved=true;
			applySelection(inMeika, true);
		}
	
		return saved;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_save_path);

		meikaOption = findViewById(R.id.radio1_selected);
		cameraOption = findViewById(R.id.radio2_selected);
		findViewById(R.id.tab1).setOnClickListener(
				new PhotoSaveDefaultClickListener(this));
		findViewById(R.id.tab2).setOnClickListener(
				new PhotoSaveOverwriteClickListener(this));
		initTitleBar();
		initialSaveToMeika = SettingsStore.isPhotoInMeikaPath(this);
		showSelection(initialSaveToMeika);
		Logger.info("PhotoSavePathActivity", "统计上报： id_entersetsavepath");
		com.umeng.a.f.b(this, "id_entersetsavepath");
	}
	

	@Override
	protected void onDestroy() {
		// Compares the end state with the start state, so switching the setting and then switching
		// it back reports nothing.
		boolean inMeikaPath = SettingsStore.isPhotoInMeikaPath(this);
		if (inMeikaPath != initialSaveToMeika) {
			String info;
			if (inMeikaPath) {
				info = "id_savetomeika";
			} else {
				info = "id_savetocamera";
			}
			Logger.info("PhotoSavePathActivity", "统计上报： " + info);
			com.umeng.a.f.b(this, info);
		}
		super.onDestroy();
	}
	private void initTitleBar() {
		String title=getString(R.string.select_photo_path_title);

		TitleBar bar = new TitleBar(this, R.layout.layout_back_title, title, true, null, null,
				null, null);
		bar.setAlignment(TitleAlignment.CENTER);
		bar.setSubtitle("返回");
		bar.attach();
	}
	
	
}
