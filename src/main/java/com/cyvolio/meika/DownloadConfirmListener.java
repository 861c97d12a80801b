/*
 * Confirm button handler for the mobile-data download prompt: it closes the dialog first and then
 * asks the adapter to start downloading the font it was built with.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

import com.cyvolio.meika.common.FontInfo;

class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final FontListAdapter adapter;
	private final FontInfo fontItem;
	DownloadConfirmListener(FontListAdapter adapter,FontInfo fontItem)
	{
		this.adapter = adapter;
		this.fontItem = fontItem;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		adapter.startDownload(fontItem);
	}
}
