/*
 * Tapping a selected thumbnail removes its path (from the view's tag) from the session, updates
 * the confirm button and removes the view from the strip.
 */
package com.cyvolio.meika;

import android.view.View;

class ThumbnailRemoveListener implements View.OnClickListener
{
	final PhotoFragment fragment;

	ThumbnailRemoveListener(PhotoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.imageManager.getUrls() != null)
		{
			fragment.imageManager.removeUrl(v.getTag().toString());
			fragment.refreshConfirmButton();
		}
		// The view is removed even when no path list exists.
		fragment.thumbContainer.removeView(v);												
	}

}
