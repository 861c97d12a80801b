/*
 * Receives the result of loading a template. On success it fits the template into the view with
 * its aspect ratio kept, centres it, sets the zoom, redraws, and starts the fade timer at 200 ms
 * with a step every 100 ms. A failure shows a toast instead. The listener gets the code in every
 * case, unless the activity is finishing.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.graphics.RectF;
import android.widget.Toast;

import com.cyvolio.meika.crash.report.Logger;

import java.util.Timer;

class TemplateLoadHandler implements TemplateCallback
{
	private final OnTemplateLoadListener callback;

	final GLTemplateEffectView view;

	TemplateLoadHandler(GLTemplateEffectView view, OnTemplateLoadListener callback)
	{
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onResult(int nErrorCode)
	{
		int nNewWidth = 0;
		int nNewHeight = 0;
		// Once the activity is finishing, nothing runs, not even the callback.
		if (!((Activity) view.context).isFinishing())
		{
			if (nErrorCode == 0)
			{
				int nWidth = view.getWidth();
				int nHeight = view.getHeight();

				int nVideoWidth = view.template.getWidth();
				int nVideoHeight = view.template.getHeight();

				// fit the template into the view while keeping its aspect ratio
				if (nVideoWidth / (float) nVideoHeight >= nWidth / (float) nHeight)
				{
					// Wider template fills the width: 1280x720 in a 1080x1920 view gives 1.78 >=
					// 0.56, so height = 720*1080/1280 = 607 and width = 1080.
					nNewHeight = (int) ((float) (nVideoHeight * nWidth) / nVideoWidth);
					nNewWidth = nWidth;

				}
				else
				{
					// Taller template fills the height: 720x1280 in a 1080x1080 view gives width =
					// 720*1080/1280 = 607 and height = 1080.
					nNewWidth = (int) ((float) (nVideoWidth * nHeight) / nVideoHeight);
					nNewHeight = nHeight;

				}
				Logger.info("LoadTemplate", "nNewWidth:" + nNewWidth + " nNewHeight:" + nNewHeight);

				view.validViewRect = new RectF();
				// Centres the fitted area: in the first example, top = (1920-607)/2 = 656 and left
				// = 0.
				view.validViewRect.left = (nWidth - nNewWidth) / 2;
				view.validViewRect.top = (nHeight - nNewHeight) / 2;
				view.validViewRect.right = view.validViewRect.left + nNewWidth;
				view.validViewRect.bottom = view.validViewRect.top + nNewHeight;

				// Template-to-view scale, e.g. 1080/1280 = 0.84375, which is also passed to
				// setZoom.
				view.viewScale = nNewWidth / (float) nVideoWidth;

				view.template.setZoom(view.viewScale);

				view.redrawImage(false);

				view.animationTimer = new Timer();

				view.animationTimer.schedule(new AnimationTimerTask(this), 200, 100);

			}
			else if (nErrorCode == -2)
			{
				Toast.makeText(view.context, "请先载入一张图片!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(view.context, "加载模版失败!", Toast.LENGTH_SHORT).show();
			}

			if (callback != null)
			{
				callback.onResult(nErrorCode);
			}
		}
	}
}
