/*
 * Displays loaded pager images. Any image smaller than the screen in both dimensions is scaled up
 * with its aspect ratio kept; other images are shown as loaded.
 */
package com.cyvolio.camera;

import android.graphics.Bitmap;

import com.cyvolio.meika.common.CommonUtility;

class ScaleBitmapListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final PhotoPagerAdapter adapter;

    ScaleBitmapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {

        int width = loadedImage.getWidth();
        int height = loadedImage.getHeight();
        int screenWidth = CommonUtility.getScreenWidth(adapter.activity.context);
        int screenHeight = CommonUtility.getScreenHeight(adapter.activity.context);
        boolean isportrait = width < height;

        // Small images are scaled up to fill the screen along their long side
        if (!isportrait && width < screenWidth && height < screenHeight) {
            // A landscape or square image, such as 400x300 on a 1080x1920 screen, becomes 1080
            // wide and 1080*300/400 = 810 high; integer division truncates.
            Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, screenWidth, screenWidth * height / width, true);
            imageAware.setImageBitmap(bitmap);
        } else if (isportrait && width < screenWidth && height < screenHeight) {
            // A portrait image, such as 300x400, becomes 1920*300/400 = 1440 wide and 1920 high.
            Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, screenHeight * width / height, screenHeight, true);
            imageAware.setImageBitmap(bitmap);
        } else
            imageAware.setImageBitmap(loadedImage);
    }
}
