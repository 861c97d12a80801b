/*
 * ShareCallback passed to dialogHelper.shareImage for a clicked second-list item when
 * isAfterShareTime holds; it only keeps its creating listener.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ShareCallback;

class MakeSecondGridDownloadCallback implements ShareCallback {
    final MakeSecondGridItemClickListener parent;

    MakeSecondGridDownloadCallback(MakeSecondGridItemClickListener makesecondgriditemclicklistener)
    {
    	parent = makesecondgriditemclicklistener;
    }
}
