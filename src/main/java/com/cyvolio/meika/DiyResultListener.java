/*
 * Receives loaded layout lists for DiyActivity. It stores the full list and the recent list on the
 * activity, then loads the first layout as the template through DiyRemoveCallback. If the activity
 * is finishing or the first list is empty, nothing changes.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

import com.cyvolio.meika.common.ItemsLoadedCallback;
import com.cyvolio.meika.common.MaterialItem;

class DiyResultListener
  implements ItemsLoadedCallback
{
  final DiyActivity activity;

  DiyResultListener(DiyActivity paramDiyActivity)
  {
    this.activity = paramDiyActivity;
  }

  public void onItemsLoaded(ArrayList<MaterialItem> paramArrayList1, int paramInt1, ArrayList<MaterialItem> paramArrayList2, int paramInt2)
  {
    if (this.activity.isFinishing())
      return;
    if (paramArrayList1.size() == 0)
      return;
    this.activity.layoutItems = paramArrayList1;
    this.activity.recentLayoutItems = paramArrayList2;
    this.activity.templateView.loadTemplate((MaterialItem)paramArrayList1.get(0), new DiyRemoveCallback(this));
  }
}
