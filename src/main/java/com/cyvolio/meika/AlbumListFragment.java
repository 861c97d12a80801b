/*
 * Shows the device's image folders in a list and reports which one the user taps. onCreateView
 * builds a FolderAdapter over the list, starts an AlbumLoadTask to query folders off the main
 * thread, and registers a MediaChangeObserver once so that changes to external images start a
 * fresh load. A ThumbnailHandler created in onCreate is shared by the adapter and the observer.
 * Taps reach the AlbumSelectedListener through AlbumItemClickListener. onDetach cancels the
 * current load and releases the adapter, and onDestroy unregisters the observer.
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
import android.widget.ListView;

import com.cyvolio.meika.common.FolderAdapter;
import com.cyvolio.meika.crash.report.Logger;

public class AlbumListFragment extends Fragment {

	final String tag=this.getClass().getName();
	FolderAdapter adapter;
	View rootView;
	ListView listView;
	Activity activity;
	private ContentObserver observer;
	private Handler handler;
	AlbumLoadTask loadTask;
	AlbumSelectedListener listener;
	public AlbumListFragment(){
		
	}
	public void setAlbumSelectedListener(AlbumSelectedListener lis){
		listener=lis;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Logger.info(tag, "onCreate");
		// Captured here because onCreateView and the load tasks use it, so onCreate must run
		// before either of them.
		activity=getActivity();
		handler = new ThumbnailHandler(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Logger.info(tag, "onCreateView");
		rootView= inflater.inflate(R.layout.fragment_album_list, null, false);
		listView=(ListView) rootView.findViewById(R.id.list_albums);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
		// The key array and the view id array pair up by position. Each album map's "img",
		// "dirName", "num" and "dirId" values therefore land in image, folder_name, folder_number
		// and folder_id, and AlbumItemClickListener reads the last two back.
		adapter = new FolderAdapter(activity,
				R.layout.folder_item, new String[] { "img", "dirName", "num",
						"dirId" }, new Integer[] { R.id.image,
						R.id.folder_name, R.id.folder_number, R.id.folder_id },
				new Integer[] { R.id.image }, handler, false, null);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		loadTask=new AlbumLoadTask(this);
		loadTask.execute(new Void[0]);
		// Registered at the first view creation, unregistered in onDestroy.
		if(observer==null){
			observer = new MediaChangeObserver(this,handler);
			activity.getContentResolver().registerContentObserver(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
		}
		com.umeng.message.i.a(activity).h(); 
		return rootView;
	}

	@Override
	public void onDestroy(){
		Logger.verbose(tag, "onDestroy()");
		if(observer!=null&&activity != null){
			activity.getContentResolver().unregisterContentObserver(observer);
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		// Only the most recent task is cancelled; a cancelled AsyncTask skips onPostExecute, so no
		// view update follows.
		loadTask.cancel(true);
		adapter.onDestroy();
		super.onDetach();
		Logger.info(tag, "detach");
		if (adapter==null){
			Logger.info("adapter_log", "adapter release");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info(tag, "pause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info(tag, "resume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.info(tag, "start");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "stop");
	}
}
