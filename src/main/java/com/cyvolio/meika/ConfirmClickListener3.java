/*
 * Handles PhotoFragment's confirm button: unless too many paths are stored, it opens MakeActivity
 * with the selected paths under the "paths" extra, plays a zoom-in transition and sends the image
 * count under the key "num".
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class ConfirmClickListener3 implements View.OnClickListener
{
	final PhotoFragment fragment;

	ConfirmClickListener3(PhotoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// With forGoNext true, up to maxCount paths may proceed; only maxCount+1 or more blocks,
		// and the refusal toast comes from isLimitReached.
		if (!fragment.isLimitReached(true))
		{
			Intent intent = new Intent(fragment.activity, MakeActivity.class);
			intent.putStringArrayListExtra("paths", fragment.imageManager.getUrls());
			fragment.activity.startActivity(intent);
			fragment.activity.overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_hold);
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("num", Integer.toString(fragment.imageManager.getUrls().size()));
			com.umeng.a.f.a(fragment.activity, "id_makeSrcImgNum", hm);

		}
	}
}
