/*
 * Opens MakeActivity for the template at the detail screen's current position. It passes the
 * template's base file name as Material and the activity's type as Format.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class MakeClickListener implements View.OnClickListener
{
	final MoreFodderDetailActivity activity;
	MakeClickListener(MoreFodderDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FodderDataContainer fd = FodderDataContainer.getInstance();
		int index = activity.getCurrentPosition();
		String id = fd.getItem(activity.type, activity.imageCount, index).fileBaseName();
		Intent it = new Intent(activity, MakeActivity.class);
		it.putExtra("Material", id);
		it.putExtra("Format", activity.type);
		activity.startActivity(it);
	}
}
