package com.cyvolio.camera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A photo tapped outside selection mode goes back to the photo browser, which opens at it. */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumActivity activity;

	PhotoItemClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extra is the adapter position of the tapped photo, under the key "position".
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
		// Finishing right away hands the result to the activity that started this one.
		activity.finish();
	}
}
