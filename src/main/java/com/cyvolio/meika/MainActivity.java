/*
 * Shows the home screen. On a normal first launch it requests a banner. It picks one of five
 * splash images in rotation, wires the three home buttons to listener objects built with this
 * activity, and releases the bitmaps on destroy. The chosen splash index is cached on the
 * application object, so a recreated activity keeps the same image. The back key clears that cache
 * so the next launch advances.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.update.c;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.core.mapping.ActListMapping;
import com.cyvolio.meika.core.share.BannerController;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
	private String TAG = "MainActivity";
	private Button startButton;
	private Button rightButton;
	private ImageView splashView;
	private ImageView backgroundView;
	private int launchCount = 3;
	private int[] splashImages = { R.drawable.main_bg1, R.drawable.main_bg2,
			R.drawable.main_bg3, R.drawable.main_bg4, R.drawable.main_bg5 };


	/**
	 * Wraps the banner's images and launch duration in a bundle for a new GuideFragment placed
	 * into FrameLayout1. The cast requires bannerItem.imgs to be an ArrayList at runtime; any
	 * other List type throws ClassCastException.
	 */
	void showBannerFragment(ActListMapping.BannerItem bannerItem) {
		android.support.v4.app.ad boot = null;
		android.support.v4.app.r fm = f();
		boot = fm.a();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("list", (ArrayList<String>) bannerItem.imgs);
		bundle.putInt("showTime", bannerItem.launch_duration);
		GuideFragment guideFragment = new GuideFragment();
		guideFragment.b(bundle);
		boot.a(R.id.FrameLayout1, guideFragment);

		boot.a();
	}

	Handler handler4;

	/**
	 * Registers the banner controller, then requests a banner whose result goes to a listener
	 * holding this activity.
	 */
	public void startFromLauncher2() {
		Logger.verbose(TAG, "startFromLauncher()");

		BannerController.getInstance().register();
		BannerController.getInstance().requestBanner(new BannerCallbackListener(MainActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler4 = new Handler();

		setContentView(R.layout.activity_main);
		
		boolean isNormalLaunch = isLaunchHandled();
		// Runs only when isLaunchHandled() is true and there is no saved state, so a recreated
		// activity does not request the banner a second time.
		if (isNormalLaunch && savedInstanceState == null) {
			startFromLauncher2();
		}

		startButton = (Button) findViewById(R.id.star_button);
		rightButton = (Button) findViewById(R.id.rightStarButton);
		splashView = (ImageView) findViewById(R.id.splashView);
		backgroundView = (ImageView) findViewById(R.id.backgroundView);

		MeikaApplication app = (MeikaApplication) getApplication();
		int activeIndex = -1;
		if (app.getActiveIndex() != -1) {
			activeIndex = app.getActiveIndex();
		} else {
			// rotate through the splash images on each fresh launch
			activeIndex = SettingsStore.getBackIndex(this);
			app.setActiveIndex(activeIndex);
			// Advances the stored index with wrap-around. With five images, a stored 2 shows image
			// 2 and stores 3, while a stored 4 shows image 4 and stores 0. The stored value must
			// stay within 0..4 or the array lookup below throws.
			if (activeIndex + 1 >= splashImages.length) {
				SettingsStore.setBackIndex(this, 0);
			} else {
				SettingsStore.setBackIndex(this, activeIndex + 1);
			}
		}

		splashView.setImageBitmap(CommonUtility.loadBitmapResource(this,
				splashImages[activeIndex]));
		backgroundView.setImageBitmap(CommonUtility.loadBitmapResource(this,
				R.drawable.main_bg));

		rightButton
				.setOnClickListener(new FirstPagePintuClickListener(MainActivity.this));
		findViewById(R.id.tuya_button).setOnClickListener(new FirstPageCameraClickListener(MainActivity.this));
		startButton
				.setOnClickListener(new FirstPageSettingClickListener(MainActivity.this));

		SettingsStore.getReleaseSticker(this);

		c.a(this);

		com.umeng.message.i.a(this).h();
	}

	public void onDestroy() {
		Logger.info(TAG, "onDestroy");
		super.onDestroy();

		// Clears both views' bitmaps so they no longer hold the decoded images once the activity
		// is gone.
		splashView.setImageBitmap(null);
		backgroundView.setImageBitmap(null);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Resets the cached index so the next onCreate reads and advances the stored rotation; the
		// key still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MeikaApplication app = (MeikaApplication) getApplication();
			app.setActiveIndex(-1);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
