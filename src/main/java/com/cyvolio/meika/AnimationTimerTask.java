/*
 * Runs on the timer's thread once per tick, moving the view's frame counter and alpha one step,
 * then posts a what=1 message with the visibility and alpha to the view's resultHandler; it
 * cancels the animation once the alpha reaches zero.
 */
package com.cyvolio.meika;

import android.os.Message;

import java.util.TimerTask;

class AnimationTimerTask extends TimerTask
{
	final TemplateLoadHandler owner;

	AnimationTimerTask(TemplateLoadHandler owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		boolean bVisible = true;
		int nAlpha = 255;
		owner.view.frameIndex += 1;
		// fade in while alpha is negative, fade out after 8 ticks
		if (owner.view.alpha < 0)
		{
			owner.view.alpha += 50;
			if (owner.view.alpha > 0)
			{
				owner.view.alpha = 0;

			}
			// Fade in from a negative start, e.g. -120: -70 gives alpha 185, -20 gives 235, then
			// +30 is clamped to 0 and gives 255.
			nAlpha = 255 + owner.view.alpha;
		}
		else if (owner.view.frameIndex > 8)
		{
			// From 0, after frame 8 each tick adds 40: six ticks leave 15, and the seventh reaches
			// -25, so the animation is cancelled and hidden.
			owner.view.alpha += 40;
			nAlpha = 255 - owner.view.alpha;
		}
		if (nAlpha <= 0)
		{
			owner.view.cancelAnimation();
			bVisible = false;
			nAlpha = 0;
		}
		Message msg = new Message();
		msg.what = 1;
		msg.obj = Boolean.valueOf(bVisible);
		msg.arg1 = nAlpha;
		owner.view.resultHandler.sendMessage(msg);
	}
}
