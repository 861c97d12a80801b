/*
 * Holds the strip of selected photo thumbnails and the confirm button. Paths are kept in
 * SessionManager.getInstance(), and each thumbnail view carries its path as its tag so that
 * removal can find it. A new path is checked by isLimitReached, loaded by loadThumbnail (cache
 * first, then a scaled decode) and placed by addThumbnail, which records the path, adds the view,
 * updates the button and may scroll. onResume rebuilds the strip from the stored paths without
 * recording them again.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.SessionManager;
import com.cyvolio.meika.common.ToastManager;

import java.util.ArrayList;

public class PhotoFragment extends Fragment
{
	private final String TAG = PhotoFragment.class.getName();
	LinearLayout thumbContainer;
	HorizontalScrollView thumbScrollView;
	Activity activity;
	private View rootView;
	SessionManager imageManager;
	private Button confirmButton;
	private Handler handler;
	/**
	 * onCreateView overwrites this with dp2px of itself, so decodes use the converted size.
	 */
	private int thumbSize = 74;

	/**
	 * Confirm is enabled only when at least one path is stored; a null list counts as empty.
	 */
	final void refreshConfirmButton()
	{
		if (imageManager.getUrls() == null || imageManager.getUrls().size() == 0)
		{
			confirmButton.setEnabled(false);
		}
		else
		{
			confirmButton.setEnabled(true);
		}
	}

	/**
	 * Codes handled by SelectedImagesHandler: 1 scrolls the strip to its end, and 2 removes the
	 * path in msg.obj from the session.
	 */
	private final int MSG_SCROLL_TO_END = 1;
	private final int MSG_REMOVE_PATH = 2;
	private int maxCount = 4;

	/**
	 * With maxCount 4, adding (false) is refused once 4 paths are stored, while going on (true) is
	 * refused only at 5 or more; each refusal shows a toast.
	 */
	boolean isLimitReached(boolean forGoNext)
	{
		boolean limitReached = false;
		if(forGoNext)
		{
			if (imageManager.getUrls() != null && imageManager.getUrls().size() >= maxCount + 1)
			{
				limitReached = true;
			}
		}
		else
		{
			if (imageManager.getUrls() != null && imageManager.getUrls().size() >= maxCount )
			{
				limitReached = true;
			}
		}
		if (limitReached)
		{
			ToastManager.makeToast(activity, "最多支持" + maxCount + "张哦~", Toast.LENGTH_SHORT).show();
		}
		return limitReached;
	}

	public void addPath(String path)
	{		
		loadThumbnail(path, true);
	}

	/**
	 * Adds a bitmap that is already decoded, within the add limit, and records its path.
	 */
	public void addSelected(String path, Bitmap bitmap)
	{
		if (!isLimitReached(false))
		{
			addThumbnail(path, bitmap, true);
		}
	}

	/**
	 * A null bitmap adds no view; it posts MSG_REMOVE_PATH, so the path is removed later on the
	 * handler's thread.
	 */
	public void addThumbnail(String path, Bitmap data, boolean save)
	{
		if (data == null)
		{
			Message message = new Message();
			message.what = MSG_REMOVE_PATH;
			message.obj = path;
			handler.sendMessage(message);
		}
		else
		{
			// onResume passes save false, so the stored paths are not added again.
			if (save)
			{
				imageManager.addUrl(path);	
			}			
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.image_thumbnail_item, null);

			ImageView imageView = (ImageView) layout.findViewById(R.id.layerIcon);
			imageView.setImageBitmap(data);
			layout.setTag(path);
			thumbContainer.addView(layout);
			// Tapping a thumbnail removes it; the tag set above tells the listener which path to
			// drop.
			layout.setOnClickListener(new ThumbnailRemoveListener(this));

			refreshConfirmButton();

			// Scrolls only when the container is at least as wide as its scroll view, and posts
			// the scroll with a 100 ms delay rather than at once.
			if (thumbScrollView.getWidth() <= thumbContainer.getWidth())
			{
				handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_END, 100);
			}
		}					
	}

	public void loadThumbnail(String path, boolean save)
	{
		if (path != null)
		{
			// Tries the cache first; on a miss it decodes at thumbSize and saves the result to the
			// cache.
			Bitmap data = CommonUtility.loadCachedBitmap(activity, path);
			if (data == null)
			{
				data = CommonUtility.decodeScaledBitmap(path, thumbSize, thumbSize, true);
				// On an undecodable file a toast is shown and nothing is added or recorded; a path
				// already stored stays in the session.
				if (data == null){
					
					ToastManager.makeToast(getActivity(), "该照片已损坏，无法加载！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				CommonUtility.saveBitmapToCache(activity, path, data);
			}
			addThumbnail(path, data, save);
		}
	}

	/**
	 * Like addPath, but refused once maxCount paths are stored.
	 */
	public void addPathIfAllowed(String path)
	{
		if (!isLimitReached(false))
		{
			loadThumbnail(path, true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup in_container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.paths_pick_fragment, null, false);
		thumbContainer = (LinearLayout) rootView.findViewById(R.id.galleryImage);
		// The cast requires the container's parent in the layout to be a HorizontalScrollView.
		thumbScrollView = (HorizontalScrollView) thumbContainer.getParent();
		confirmButton = (Button) rootView.findViewById(R.id.btnConfirm);
		activity = getActivity();		
		thumbSize = CommonUtility.dp2px((Context) activity, (float) thumbSize);
		// Paths are read from and written to this shared instance, not kept in the fragment.
		imageManager = SessionManager.getInstance();
		handler = new SelectedImagesHandler(this);

		confirmButton.setOnClickListener(new ConfirmClickListener3(this));
		return rootView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		Logger.info(TAG, "detach");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Logger.info(TAG, "pause");
		com.cyvolio.meika.common.ToastManager.makeToast(null, null, 0).cancel();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (imageManager.getUrls() != null)
		{
			ArrayList<String> urls = imageManager.getUrls();
			// Views are cleared first, so each resume redraws the strip from the stored list.
			thumbContainer.removeAllViews();
			// The list's lock is held while iterating; with save false, no path is added to the
			// list being iterated.
			synchronized (urls)
			{
				for (String path : urls)
				{				
					loadThumbnail(path, false);
				}
			}
		}
		else
		{
			thumbContainer.removeAllViews();
			// With no list the button is disabled; when there is a list, each added thumbnail
			// updates it.
			refreshConfirmButton();
		}

		Logger.info(TAG, "resume");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Logger.info(TAG, "start");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Logger.info(TAG, "stop");
	}
}
