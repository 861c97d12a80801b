/*
 * Dialog button listener that closes the dialog and then starts downloading the font at fontPath,
 * reporting the outcome to a FontDownloadResultListener that reads this listener's activity.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

import com.cyvolio.meika.common.FontUtils;

class FontDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final MakeActivity activity;
    private final String fontPath;

    FontDialogClickListener(MakeActivity makeactivity, String s)
    {
    	activity = makeactivity;
    	fontPath = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        FontUtils.downloadFont(activity, fontPath, new FontDownloadResultListener(this));
    }
}
