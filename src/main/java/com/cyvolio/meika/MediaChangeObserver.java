/*
 * Reloads the album list whenever the watched images change. It replaces the fragment's loadTask
 * so that onDetach cancels the newest load, and onChange arrives through the handler given at
 * construction.
 */
package com.cyvolio.meika;

import android.database.ContentObserver;
import android.os.Handler;

import com.cyvolio.meika.crash.report.Logger;

class MediaChangeObserver extends ContentObserver {
	final AlbumListFragment owner;

	MediaChangeObserver(AlbumListFragment owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Logger.verbose(owner.tag, "onReceive()");
		owner.loadTask=new AlbumLoadTask(owner);
		owner.loadTask.execute(new Void[0]);
	}
}
