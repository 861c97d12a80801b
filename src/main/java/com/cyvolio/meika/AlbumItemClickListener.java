/*
 * Turns a tap on an album row into an album selection: it reads the bucket id and name shown in
 * the row's text views and passes them to the fragment's listener, if one is set.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final AlbumListFragment owner;
	AlbumItemClickListener(AlbumListFragment owner){
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	String dirId=((TextView)view.findViewById(R.id.folder_id)).getText().toString();
    	String dirName=((TextView)view.findViewById(R.id.folder_name)).getText().toString();			    	
    	if (owner.listener!=null){
    		owner.listener.onAlbumSelected(dirId,dirName);
    	}
	}
}
