/*
 * Listens for changes to media content; each notification, delivered through the given handler,
 * starts a new ImageQueryTask so the fragment's grid reloads.
 */
package com.cyvolio.meika;

import android.database.ContentObserver;
import android.os.Handler;

import com.cyvolio.meika.crash.report.Logger;

class MediaChangeObserver2 extends ContentObserver
{
	final PhotoListFragment fragment;

	MediaChangeObserver2(PhotoListFragment fragment, Handler handler)
	{
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);

		Logger.verbose(fragment.TAG, "onReceive()");

		// The new task replaces queryTask, so onDetach cancels only the latest query.
		fragment.queryTask = new ImageQueryTask(fragment);
		fragment.queryTask.execute();
	}
}
