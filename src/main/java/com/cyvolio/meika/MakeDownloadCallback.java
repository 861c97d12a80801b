package com.cyvolio.meika;

import com.cyvolio.meika.common.UnlockCallback;

/**
 * Unlock callback that holds only its grid listener.
 */
class MakeDownloadCallback implements UnlockCallback {
    final MakeFirstGridItemClickListener parent;

    MakeDownloadCallback(MakeFirstGridItemClickListener makefirstgriditemclicklistener)
    {
    	parent = makefirstgriditemclicklistener;
    }
}
