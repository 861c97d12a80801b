/*
 * Closes the popup it was built with when clicked. If that popup is null, the click has no effect.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    final MoreFodderDetailActivity activity;

    PopupDismissClickListener(MoreFodderDetailActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup != null) {
            popup.dismiss();
        }
    }

}
