/*
 * Ties the flash overlay's visibility to the shutter animation. The overlay becomes visible when
 * the animation starts and invisible when it ends; repeats are only logged.
 */
package com.cyvolio.camera;

import android.view.View;
import android.view.animation.Animation;

import com.cyvolio.meika.crash.report.Logger;

class FlashAnimationListener implements Animation.AnimationListener {
    final CameraActivity activity;

    FlashAnimationListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override //动画开始时
    public void onAnimationStart(Animation animation) {
        Logger.info(CameraActivity.TAG, "start");
        activity.flashOverlay.setVisibility(View.VISIBLE);
    }

    @Override        //动画结束时
    public void onAnimationEnd(Animation animation) {
        Logger.info(CameraActivity.TAG, "end");
        // INVISIBLE keeps the overlay's layout space, so hiding it does not shift the views around
        // it.
        activity.flashOverlay.setVisibility(View.INVISIBLE);
    }

    @Override //动画重复时
    public void onAnimationRepeat(Animation animation) {

        Logger.info(CameraActivity.TAG, "repeat");
    }
}
