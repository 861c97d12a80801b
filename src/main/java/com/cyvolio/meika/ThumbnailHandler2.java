/*
 * Puts a decoded thumbnail into the grid cell whose ImageView is tagged with the path from the
 * message's "path" extra. A cell reused for another path no longer matches the tag and is skipped.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cyvolio.meika.crash.report.Logger;

class ThumbnailHandler2 extends Handler
{
	final PhotoListFragment fragment;

	ThumbnailHandler2(PhotoListFragment pagerFragment)
	{
		super();
		this.fragment = pagerFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		String tag = msg.getData().getString("path");
		ImageView imageView = (ImageView) (fragment.gridView.findViewWithTag(tag));
		if (imageView != null)
		{
			try
			{
				// Checks the tag again so that only a view still bound to this path is updated;
				// any exception is printed and logged.
				if (imageView.getTag() != null)
				{
					if (imageView.getTag().equals(tag))
					{
						Bitmap bitmap = (Bitmap) msg.obj;
						if (bitmap == null)
						{
							{
								imageView.setBackgroundResource(R.drawable.crop_photo);
								imageView.setBackgroundResource(R.drawable.imageview_loading);
							}
						}
						else 
						{
							imageView.setImageBitmap(bitmap);
							imageView.setBackgroundResource(R.drawable.crop_photo);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.error(fragment.TAG, "handleMessage()");
			}
		}
	}
}
