/*
 * Shows one image full screen. The path comes from saved state or the intent's filePath extra and
 * is decoded by CommonUtility.runBitmapTask at the screen's pixel size, with the result going to
 * PreviewCaptureCallback. The cancel button closes the screen.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.cyvolio.meika.common.CommonUtility;

public class PreviewCaptrueImageActivity extends Activity implements
		View.OnClickListener {
	public static String TAG = PreviewCaptrueImageActivity.class.getName();
	ImageView previewImage;
	private String filePath;

	private void loadPreview(String path) {
		// 获得屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		CommonUtility.runBitmapTask(this, path, metrics.widthPixels,
				metrics.heightPixels, new PreviewCaptureCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_photo_layout);

		// Saved state is read first so a recreated screen keeps its path; a null or empty path
		// skips decoding.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
		} else {
			filePath = getIntent().getStringExtra("filePath");
		}
		if (filePath != null && !filePath.isEmpty()) {
			loadPreview(filePath);
		}
		this.previewImage = (ImageView) findViewById(R.id.previewImage);
		findViewById(R.id.cancel).setOnClickListener(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
	}

}
