/*
 * On a click in the photo browser, opens the share toolbar for the photo at currentPosition.
 * Nothing happens when the photo list is empty.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.view.View;
import android.view.ViewStub;

import com.cyvolio.meika.ShareSelectFragment;
import com.cyvolio.meika.core.mapping.PhotoModel;
import com.cyvolio.meika.core.share.ShareHelper;

class PhotoBrowseClickListener implements View.OnClickListener  {
    final PhotoBrowseActivity activity;
    PhotoBrowseClickListener(final PhotoBrowseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        if (activity.photoList.size() != 0) {

            // toolbarStub doubles as a first-time flag: the stub is inflated, the
            // ShareSelectFragment added and the ShareHelper listener set only on the first click.
            // The path extra keeps the photo current at that click; later clicks pass the current
            // path only through setAccessToken.
            if (activity.toolbarStub == null) {
                activity.getIntent().putExtra("path", ((PhotoModel) activity.photoList.get(activity.currentPosition)).path);

                activity.toolbarStub = (ViewStub) activity.findViewById(R.id.toolbar_placeholder);
                activity.toolbar = activity.toolbarStub.inflate();
                android.support.v4.app.ad transaction = activity.f().a();
                ShareSelectFragment fragment = new ShareSelectFragment();
                transaction.b(R.id.share_select_fragment, fragment);
                transaction.a();

                ShareHelper.getInstance().setListener(activity.photoListener);
            }

            // Runs on every click, so ShareHelper receives the photo that is on screen when the
            // toolbar opens.
            ShareHelper.getInstance().setAccessToken(((PhotoModel) activity.photoList.get(activity.currentPosition)).path);
            activity.toggleToolbar(true);
        }
    }
}
