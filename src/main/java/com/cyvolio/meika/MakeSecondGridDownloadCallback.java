package com.cyvolio.meika;

import com.cyvolio.meika.common.UnlockCallback;

/**
 * Unlock callback holding only its second-grid listener.
 */
class MakeSecondGridDownloadCallback implements UnlockCallback {
    final MakeSecondGridItemClickListener parent;

    MakeSecondGridDownloadCallback(MakeSecondGridItemClickListener makesecondgriditemclicklistener)
    {
    	parent = makesecondgriditemclicklistener;
    }
}
