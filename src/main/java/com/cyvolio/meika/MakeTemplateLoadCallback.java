/*
 * Handles the first template load in MakeActivity. The log line is written before the finishing
 * check, so it appears even for a closing activity. On code 0 the template view is shown, and the
 * right list's row 1, the first template after the DIY entry, is marked selected both as a view
 * and in the adapter. The loading dialog then hides and the dynamic layers are built and sized.
 * Any other code only hides the dialog.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.crash.report.Logger;

class MakeTemplateLoadCallback implements OnTemplateLoadListener {
    final MakeActivity activity;

    MakeTemplateLoadCallback(MakeActivity makeactivity)
    {
    	activity = makeactivity;
    }

    @Override
    public void onResult(int i)
    {
        Logger.info("MakeActivity", "\u6A21\u7248\u52A0\u8F7D\u6210\u529F");
        if(activity.isFinishing())
            return;
        if(i == 0)
        {
            activity.templateView.setVisibility(View.VISIBLE);
            View view = activity.rightListView.getChildAt(1);
            if(view != null)
            {
                view.setSelected(true);
                activity.rightListView.setTag(view);
            }
            ((ImageListAdapter)activity.rightListView.getAdapter()).setSelectedPosition(1);
            LoadingDialog.getInstance(activity).hide();
            MeikaApplication.getInstance().pauseItems();
            activity.showTipIfNeeded();
            activity.addDynamicLayers();
            activity.adjustJigsawSize();
        } else
        {
            LoadingDialog.getInstance(activity).hide();
            return;
        }
    }
}
