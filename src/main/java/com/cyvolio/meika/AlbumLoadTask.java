/*
 * Builds the album list in the background and hands it to the fragment's adapter on the main
 * thread. queryAlbums asks the media store for one row per image bucket and keeps the buckets
 * whose folder still exists. It then attaches thumbnail paths with a second query and moves the
 * camera folder to the front. updateView toggles the empty layout and sets the adapter's data.
 */
package com.cyvolio.meika;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvolio.meika.common.CommonUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class AlbumLoadTask extends AsyncTask {
	protected ArrayList<Map<String, String>> queryAlbums(Void...params){
		// Records the corresponding album name, album cover and album photos.
		final ArrayList<Map<String, String>> tempAlbums = new ArrayList<Map<String, String>>();
		try {
			final String[] columns = { Media._ID, Media.DATA,
					Media.BUCKET_DISPLAY_NAME, Media.BUCKET_ID,
					"COUNT(_ID) AS NUM" };
			// The selection closes the provider's parentheses and appends a GROUP BY on the bucket
			// id. Each row is then one bucket, with NUM as its image count and DATA and _ID taken
			// from one of its images, which serves as the cover.
			@SuppressWarnings("deprecation")
			Cursor cursor = android.provider.MediaStore.Images.Media.query(
					owner.activity.getContentResolver(), Media.EXTERNAL_CONTENT_URI,
					columns, Media.IS_PRIVATE + " IS NULL) GROUP BY ("
							+ Media.BUCKET_ID, Media.DATE_MODIFIED + " DESC");
			HashMap<Integer,Integer> indices=new HashMap<Integer,Integer>();
			StringBuilder ids=new StringBuilder();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String img = cursor.getString(cursor
							.getColumnIndex(Media.DATA));
					// The folder is the cover path up to its last separator; for example
					// /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera.
					String dir = img.substring(0,
							img.lastIndexOf(File.separator));
					String dirname = cursor.getString(cursor
							.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
					String num = "("
							+ cursor.getString(cursor.getColumnIndex("NUM"))
							+ "张" + ")";
					Map<String, String> album = new HashMap<String, String>();
					String imgId=cursor.getString(cursor
							.getColumnIndex(Media._ID));
					// Buckets whose folder no longer exists on disk are dropped.
					if (new File(dir).exists()) {
						album.put("dir", dir);
						album.put("dirName", dirname);
						album.put("img", img);
						album.put("num", num);
						album.put("dirId", cursor.getString(cursor
								.getColumnIndex(Media.BUCKET_ID)));
						
						album.put("id", imgId);
						album.put("thumb", "");
						tempAlbums.add(album);
						// ids collects cover image ids as "12,57,", and indices maps each id to
						// its album's position so that thumbnail rows can be matched back.
						ids.append(imgId);
						ids.append(",");
						indices.put(Integer.parseInt(imgId), tempAlbums.size()-1);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			if (ids.length()>0){
				String[] projection = { Thumbnails.DATA , Thumbnails.IMAGE_ID};
				// Drops the trailing comma, giving "12,57" for the IN list.
				ids=ids.delete(ids.length()-1,ids.length());
				Cursor thumbCursor=owner.activity.getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI,projection, "image_id IN ("+ids.toString()+")", null, null);
				if (thumbCursor.getCount()>0){
					thumbCursor.moveToFirst();
					do{
						int id=thumbCursor.getInt(thumbCursor.getColumnIndex(Thumbnails.IMAGE_ID));	
						String thumb=thumbCursor.getString(thumbCursor.getColumnIndex(Thumbnails.DATA));
						// An album whose cover has no thumbnail row keeps the empty "thumb" value.
						tempAlbums.get(indices.get(id)).put("thumb", thumb);
					}while(thumbCursor.moveToNext());
				}
				thumbCursor.close();
				
			}
			// Move the camera album to the top of the list.
			String camera = CommonUtility
					.getDcimDirectory(owner.activity) + "/Camera";
			Map<String, String> camera_folder = null;
			for (int i = 0; i < tempAlbums.size(); ++i) {
				if (tempAlbums.get(i).get("dir").equals(camera)) {
					camera_folder = tempAlbums.remove(i);
					break;
				}
			}
			if (camera_folder != null) {
				tempAlbums.add(0, camera_folder);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempAlbums;
	}
	protected void updateView(ArrayList<Map<String, String>> tmpalbums){		
		if (owner.rootView != null) {
			// An empty result shows the empty layout; the adapter is given the list in both cases.
			if (tmpalbums.size() == 0) {
				((RelativeLayout) owner.rootView.findViewById(R.id.album_empty_layout))
						.setVisibility(View.VISIBLE);
			} else {
				((RelativeLayout) owner.rootView.findViewById(R.id.album_empty_layout))
						.setVisibility(View.GONE);
			}
			owner.adapter.setData(tmpalbums);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute is given an empty Void array, which arrives here as params.
		return queryAlbums((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		updateView((ArrayList<Map<String, String>>)result);
	}
	final AlbumListFragment owner;
	AlbumLoadTask(AlbumListFragment owner){
		this.owner=owner;
	}
	
	

}
