/*
 * One step of a fade-in on a RoundImageView, posted repeatedly through the view's handler until
 * the alpha passes full opacity.
 */
package com.cyvolio.meika.common;

class FadeStepRunner implements Runnable {
    final RoundImageView imageView;

    FadeStepRunner(RoundImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Raise alpha step by step until fully opaque, then switch to the circle bitmap
        RoundImageView roundImageView = this.imageView;
        // Each run adds 20. Starting from 0, the twelfth run reaches 240 and reposts; the
        // thirteenth reaches 260, which is clamped to 255. At that point the circle bitmap is
        // shown and its reference released.
        roundImageView.alpha += 20;
        if (this.imageView.alpha <= 255) {
            this.imageView.handler.postDelayed(this.imageView.fadeRunnable, 2L);
        } else {
            this.imageView.alpha = 255;
            this.imageView.superSetImageBitmap(RoundImageView.toCircle(this.imageView.circleBitmap));
            this.imageView.circleBitmap = null;
        }
        this.imageView.invalidate();
    }
}
