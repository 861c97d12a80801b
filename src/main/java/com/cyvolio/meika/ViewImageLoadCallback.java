/*
 * Shows a loaded photo in ViewImageActivity's image view, or a short failure toast when the load
 * reports a nonzero status.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.cyvolio.meika.common.PhotoLoadCallback;
import com.cyvolio.meika.crash.report.Logger;

class ViewImageLoadCallback
  implements PhotoLoadCallback
{
  final ViewImageActivity activity;

  ViewImageLoadCallback(ViewImageActivity paramViewImageActivity)
  {
    this.activity = paramViewImageActivity;
  }

  public void onPhotoLoaded(String paramString1, int paramInt1, Bitmap paramBitmap, String paramString2, String paramString3, long paramLong, int paramInt2, int paramInt3)
  {
    // Only the status argument decides the branch; the other details of the load are not used.
    if (paramInt1 != 0)
    {
      Logger.info("NeoLog", "load bitmap false");
      Toast.makeText(this.activity, "加载图片失败!", Toast.LENGTH_SHORT).show();
      return;
    }
    this.activity.imageView.setImageBitmap(paramBitmap);
  }
}
