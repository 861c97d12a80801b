/*
 * Service connection that casts the bound service's binder to DownloadBinder, stores it as the
 * activity's fontListProvider and immediately calls refreshFontList.
 */
package com.cyvolio.meika;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class EditTextLayerServiceConnection implements ServiceConnection {

	EditTextLayerServiceConnection(EditTextLayerExActivity activity) {
		this.activity = activity;
	}
	final EditTextLayerExActivity activity;
	
	@Override
	public void onServiceConnected(ComponentName arg0, IBinder binder) {
		activity.fontListProvider = (com.cyvolio.meika.common.DownloadBinder) binder;
		activity.refreshFontList();
	}
	@Override
	public void onServiceDisconnected(ComponentName arg0) {

	}

}
