/*
 * Loads the images of one media bucket off the main thread and shows them in the fragment's grid.
 * doInBackground runs two MediaStore queries: first the bucket's image paths and ids, newest
 * first, then the thumbnails for those ids. Both are merged into maps with the keys img, id and
 * thumb. onPostExecute then shows or hides the empty-bucket tip and passes the list to the
 * adapter.
 */
package com.cyvolio.meika;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ImageQueryTask extends AsyncTask<Void, Void, ArrayList<Map<String, String>>>
{
	final PhotoListFragment fragment;

	ImageQueryTask(PhotoListFragment photoListFragment)
	{
		super();
		this.fragment = photoListFragment;
	}

	/**
	 * Returns an empty list when bucketId is null or the bucket has no images; if a query throws,
	 * the exception is printed and any rows gathered so far are still returned.
	 */
	protected ArrayList<Map<String, String>> queryImages(Void... params) 
	{
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();

		if (fragment.bucketId !=  null)
		{
			try
			{
				String[] imgs = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
				ContentResolver resolver = fragment.activity.getContentResolver();

				String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
				Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgs,
				        selection, new String[] { fragment.bucketId }, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

				// image id -> index of its entry in data
				Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				// Collects the ids as "12,15,20," for the IN clause of the thumbnail query.
				StringBuilder imgIds = new StringBuilder();
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					do
					{
						Map<String, String> dataMap = new HashMap<String, String>();

						String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
						dataMap.put("img", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
						dataMap.put("id", id);
						// Stays empty unless a thumbnail row matches, so an image without a
						// thumbnail keeps thumb as "".
						dataMap.put("thumb", "");
						imgIds.append(id).append(",");
						data.add(dataMap);

						// Records the row's index in data, so the thumbnail pass can update it
						// without searching.
						map.put(Integer.parseInt(id), data.size() - 1);

					}
					while (cursor.moveToNext());
				}

				cursor.close();

				// Skipped when no images were found, which also avoids running the query with an
				// empty IN list.
				if (imgIds.length() > 0)
				{
					String[] projection = { MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID };

					// deleteCharAt drops the trailing comma, so "12,15,20," becomes "12,15,20".
					cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
					        MediaStore.Images.Thumbnails.IMAGE_ID + " IN (" + imgIds.deleteCharAt(imgIds.length() - 1) + ")", null, null);

					if (cursor.getCount() > 0)
					{
						cursor.moveToFirst();
						do
						{
							int imgId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
							String thumbPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
							// The map gives the entry for this IMAGE_ID; if several thumbnails
							// share an id, the last one read wins.
							data.get(map.get(imgId)).put("thumb", thumbPath);
						}
						while (cursor.moveToNext());
					}

					cursor.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * Does nothing if the fragment's activity is null.
	 */
	protected void showResult(ArrayList<Map<String, String>> data)
	{
		if (fragment.activity != null)
		{
			// The bucketTip view shows for an empty result and is hidden otherwise; the adapter
			// always gets the list, even when it is empty.
			if (data.size() == 0)
			{
				RelativeLayout relativeLayout = (RelativeLayout) fragment.activity.findViewById(R.id.bucketTip);
				relativeLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				RelativeLayout relativeLayout = (RelativeLayout) fragment.activity.findViewById(R.id.bucketTip);
				relativeLayout.setVisibility(View.GONE);
			}

			fragment.imageAdapter.setData(data);
		}
	}

	@Override
	protected ArrayList<Map<String, String>> doInBackground(Void... params)
	{
		return queryImages(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Map<String, String>> result)
	{
		showResult(result);
	}
}
