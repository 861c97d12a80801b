/*
 * Dialog button handler whose click only dismisses its dialog; the font download prompt uses it as
 * the cancel choice.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final FontListAdapter adapter;

	CancelClickListener(FontListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
