package com.cyvolio.meika;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the delayed strip actions posted by PhotoFragment on the main thread.
 */
class SelectedImagesHandler extends Handler
{
	final PhotoFragment fragment;

	SelectedImagesHandler(PhotoFragment pickFragment)
	{
		super();
		fragment = pickFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// 1: scroll the thumbnail strip to its end, 2: drop a path that could not be loaded
		if (msg.what == 1)
		{
			// Offset = content width - visible width, e.g. 600 - 480 = 120 px.
			fragment.thumbScrollView.scrollTo(fragment.thumbContainer.getWidth() - fragment.thumbScrollView.getWidth(), 0);
		}
		else if (msg.what == 2)
		{
			fragment.imageManager.removeUrl ((String) msg.obj);
		}
	}
}
