/*
 * Runnable that calls the view's performLongClick when it runs.
 */
package com.cyvolio.meika;

class LongClickRunnable implements Runnable
{
	final GLTemplateEffectView view;

	LongClickRunnable(GLTemplateEffectView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.performLongClick();
	}
	
}
