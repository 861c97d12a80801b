/*
 * Dialog button listener used from MakeActivity whose click, for any button index, only dismisses
 * the dialog.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final MakeActivity activity;

    DialogDismissListener(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
