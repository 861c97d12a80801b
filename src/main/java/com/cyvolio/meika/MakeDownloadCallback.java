/*
 * ShareCallback handed to dialogHelper.shareImage when isAfterShareTime holds for a clicked
 * first-list item; it only keeps the listener that created it.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ShareCallback;

class MakeDownloadCallback implements ShareCallback {
    final MakeFirstGridItemClickListener parent;

    MakeDownloadCallback(MakeFirstGridItemClickListener makefirstgriditemclicklistener)
    {
    	parent = makefirstgriditemclicklistener;
    }
}
