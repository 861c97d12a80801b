/*
 * Shows the images of one media bucket in a grid and reports taps to an OnImageSelectListener.
 * Loading runs in ImageQueryTask, which starts in onCreateView and again through a content
 * observer whenever external images change. ThumbnailHandler2 places decoded thumbnails into grid
 * cells by their path tag. bucketId must be set before the view is created; it is kept across
 * recreation under the saved-state key dirId.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.app.Fragment;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyvolio.meika.crash.report.Logger;

public class PhotoListFragment extends Fragment
{
	GridView gridView;
	com.cyvolio.meika.common.ImageGridAdapter imageAdapter;
	Activity activity;
	private Handler handler;
	final String TAG = getClass().getName();
	private ContentObserver mediaObserver;
	/**
	 * Set by the host; while null, grid taps are ignored.
	 */
	OnImageSelectListener selectListener;
	/**
	 * MediaStore bucket id whose images are listed; null gives an empty list.
	 */
	String bucketId;
	/**
	 * Latest query; each media change replaces it, and onDetach cancels it.
	 */
	ImageQueryTask queryTask;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.info(TAG, "onCreate");
		activity = getActivity();

		if (savedInstanceState != null)
		{
			// Restores the bucket saved by onSaveInstanceState after recreation.
			bucketId = savedInstanceState.getString("dirId");
		}

		// Created before onCreateView, which hands it to the adapter and the observer.
		handler = new ThumbnailHandler2(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup in_container, Bundle savedInstanceState)
	{
		Logger.info(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.grid_fragment, null, false);
		gridView = (GridView) rootView.findViewById(R.id.imagegrid);

		// Binds each row's img value to thumbnailImageView and passes the adapter the handler
		// whose messages fill cells by tag.
		imageAdapter = new com.cyvolio.meika.common.ImageGridAdapter(activity, gridView, R.layout.image_list_item,
		        new String[] { "img" }, new Integer[] { R.id.thumbnailImageView },
		        new Integer[] { R.id.thumbnailImageView }, null, handler);

		gridView.setAdapter(imageAdapter);
		gridView.setOnScrollListener(imageAdapter);
		gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// Registered once per fragment instance, covering descendant URIs as well, even if the
		// view is recreated; onDestroy unregisters it.
		if (mediaObserver == null)
		{
			mediaObserver = new MediaChangeObserver2(this, handler);
			activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
			        mediaObserver);
		}

		// Each view creation starts a fresh query.
		queryTask = new ImageQueryTask(this);
		queryTask.execute();

		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(p);
		return rootView;
	}

	public void setSelectListener(OnImageSelectListener listener)
	{
		this.selectListener = listener;
	}

	public void setBucketId(String value)
	{
		this.bucketId = value;
	}

	@Override
	public void onDestroy()
	{
		if (mediaObserver != null && activity != null)
		{
			activity.getContentResolver().unregisterContentObserver(mediaObserver);
		}
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		// Cancels the latest query and releases the adapter before detaching.
		queryTask.cancel(true);
		imageAdapter.onDestroy();
		super.onDetach();
		Logger.info(TAG, "detach");
		if (imageAdapter == null)
		{
			Logger.info("adapter_log", "adapter release");
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Logger.info(TAG, "pause");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Logger.info(TAG, "resume");
	}

	@Override
	public void onSaveInstanceState(Bundle out_state)
	{
		Logger.info(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(out_state);
		// Saved under dirId so the bucket survives recreation and onCreate can restore it.
		out_state.putString("dirId", bucketId);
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
