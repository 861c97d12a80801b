/*
 * When a grid cell is tapped and a select listener is set, reads the image path stored as the
 * thumbnail view's tag, turns the thumbnail's current drawable into a bitmap, and passes path and
 * bitmap to the listener.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.common.CommonUtility;

class GridItemClickListener implements AdapterView.OnItemClickListener
{
	final PhotoListFragment fragment;

	GridItemClickListener(PhotoListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
	{
		if (fragment.selectListener != null)
		{
			Logger.info("-----", "setOnItemClickListener" + view.findViewById(R.id.thumbnailImageView).getTag().toString());
			String path = view.findViewById(R.id.thumbnailImageView).getTag().toString();

			Drawable drawable = ((ImageView) view.findViewById(R.id.thumbnailImageView)).getDrawable();
			Bitmap bitmap = null;
			// A cell whose thumbnail has no drawable yet still reports its path, with a null
			// bitmap.
			if (drawable != null)
			{
				try
				{
					bitmap = CommonUtility.drawableToBitmap(drawable);	
				}
				catch (Exception e)
				{					
					// If the conversion throws, bitmap stays null, so the listener still gets the
					// path with a null bitmap.
					com.umeng.a.f.a(fragment.getActivity(), e.getCause());
				}
				fragment.selectListener.onImageSelected(path, bitmap);
			}
			else
			{
				fragment.selectListener.onImageSelected(path, null);
			}

		}
	}
}
