/*
 * Dialog button listener that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.cyvolio.meika;

import android.content.DialogInterface;

class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final EditActivity activity;

    DismissClickListener(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
