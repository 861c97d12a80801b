/*
 * Closes WeiboShareActivity on click with a slide-in-left, slide-out-right transition.
 */
package com.cyvolio.meika;

import android.view.View;

class WeiboShareCloseListener
  implements View.OnClickListener
{
  final WeiboShareActivity activity;

  WeiboShareCloseListener(WeiboShareActivity paramWeiboShareActivity)
  {
    this.activity = paramWeiboShareActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
    // The transition must follow finish() to apply to this exit.
    this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
  }
}
