/*
 * On click, reads the text typed into WeiboShareActivity and shows a progress message. It then
 * passes the activity, its image path and that text to SinaWeiboShareController.shareWithAuth.
 */
package com.cyvolio.meika;

import android.view.View;

import com.cyvolio.meika.core.share.SinaWeiboShareController;

class WeiboShareClickListener
  implements View.OnClickListener
{
  final WeiboShareActivity activity;

  WeiboShareClickListener(WeiboShareActivity paramWeiboShareActivity)
  {
    this.activity = paramWeiboShareActivity;
  }

  public void onClick(View paramView)
  {
    String str = this.activity.contentEdit.getText().toString();
    this.activity.showProgress("正在分享…");
    SinaWeiboShareController.getInstance().shareWithAuth(this.activity, this.activity.imagePath, str);
  }
}
