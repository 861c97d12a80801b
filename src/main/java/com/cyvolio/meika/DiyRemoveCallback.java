/*
 * Handles the template load started by DiyResultListener: on result 0, unless the activity is
 * finishing, it clears the jigsaw view, recomputes its size and shows the template view.
 */
package com.cyvolio.meika;

import android.view.View;

class DiyRemoveCallback
  implements OnTemplateLoadListener
{
  final DiyResultListener parent;

  DiyRemoveCallback(DiyResultListener paramDiyResultListener)
  {
    this.parent = paramDiyResultListener;
  }

  public void onResult(int paramInt)
  {
    if (this.parent.activity.isFinishing())
      return;
    if (paramInt == 0)
    {
      this.parent.activity.jigsawView.removeAllViews();
      this.parent.activity.updateJigsawSize();
      this.parent.activity.templateView.setVisibility(View.VISIBLE);
    }
  }
}
