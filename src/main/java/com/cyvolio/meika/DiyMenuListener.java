/*
 * Maps main-menu item ids to actions on DiyActivity: 1 opens the layout menu, 2 starts
 * OnlineStickerActivity for a result, and 3 adds a text layer and marks the work unsaved. Other
 * ids do nothing.
 */
package com.cyvolio.meika;

import android.content.Intent;

class DiyMenuListener
  implements MenuSelectListener
{
  final DiyActivity activity;

  DiyMenuListener(DiyActivity paramDiyActivity)
  {
    this.activity = paramDiyActivity;
  }

  public void onMenuItemSelected(int paramInt)
  {
    switch (paramInt)
    {
    case 1:
      this.activity.switchMenu(DiyMenuType.LAYOUTMENU);
      break;
    case 2:
      Intent localIntent = new Intent(this.activity, OnlineStickerActivity.class);
      // The result arrives in the activity's onActivityResult under request code 4098.
      this.activity.startActivityForResult(localIntent, 4098);
      break;
    case 3:
      this.activity.addTextLayer();
      this.activity.hasUnsavedChanges = true;
      com.umeng.a.f.b(this.activity, "id_addDiyTextLayer");
      break;
    default:
      break;
    }
  }
}
