/*
 * Runs on the thread that created it and handles two kinds of message from the view: what=1 from
 * the fade timer refreshes the image with the posted visibility and alpha, and what=2 passes an
 * export result to the render listener.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class EffectHandler extends Handler
{
	final GLTemplateEffectView view;

	EffectHandler(GLTemplateEffectView view)
	{
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// 1: refresh the image during the fade animation, 2: export finished
		if (msg.what == 1)
		{
			// An alpha of exactly 50 is passed with the first flag set to true; any other value
			// passes false.
			if (msg.arg1 == 50)
			{
				view.refreshImage(true, (Boolean) msg.obj, msg.arg1);
			}
			else
			{
				view.refreshImage(false, (Boolean) msg.obj, msg.arg1);
			}
		}
		else if (msg.what == 2)
		{
			if (view.renderListener != null)
			{
				Bundle data = msg.getData();

				String staticImgFilePath = data.getString("staticImgFilePath");

				String dynamicImgFilePath = data.getString("dynamicImgFilePath");
				
				view.renderListener.onEffectResult(data.getInt("nErrorCode"), staticImgFilePath, dynamicImgFilePath);
			}
			// Listener and exporting flag are reset after every what=2 message, whether or not a
			// listener was set.
			view.renderListener = null;
			view.exporting = false;
		}
	}
}
