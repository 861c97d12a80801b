/*
 * Eager singleton wrapping one Toast. The toast is built on the first makeToast with a centered
 * custom TextView on the application context, and later calls only replace its text, so repeated
 * messages reuse one toast instead of stacking. makeToast returns the singleton so callers can
 * chain show or cancel.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.meika.R;

public class ToastManager {
	private static ToastManager instance = new ToastManager();

	private Toast toast;

	public static ToastManager makeToast(Activity context, String text,
			int duration) {
		// A null activity or empty text skips any update; the existing toast, if one was built,
		// keeps its old text.
		if (context == null || TextUtils.isEmpty(text)) {
			return instance;
		}
		if (instance.toast == null) {
			// The application context keeps the cached toast from referring to the passed
			// activity.
			Application ctx = context.getApplication();
			instance.toast = Toast.makeText(ctx, text, duration);
			instance.toast.setGravity(Gravity.CENTER, 0, 0);
			// LENGTH_SHORT overrides the passed duration, which is only handed to makeText.
			instance.toast.setDuration(Toast.LENGTH_SHORT);

			TextView tv = new TextView(ctx);
			tv.setTextColor(ctx.getResources().getColor(
					R.color.common_toast_text));
			tv.setTextSize(16);
			tv.setText(text);
			// At least 235 by 85 dp, with 30 dp side and 15 dp top and bottom padding, each
			// converted to pixels.
			tv.setMinHeight(CommonUtility.dp2px(ctx, 85));
			tv.setMinWidth(CommonUtility.dp2px(ctx, 235));
			tv.setPadding(CommonUtility.dp2px(ctx, 30),
					CommonUtility.dp2px(ctx, 15),
					CommonUtility.dp2px(ctx, 30),
					CommonUtility.dp2px(ctx, 15));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.color.common_toast_bg);
			instance.toast.setView(tv);
		} else {
			// Only a TextView content view gets the new text.
			if (instance.toast.getView() instanceof TextView) {
				((TextView) instance.toast.getView()).setText(text);
			}
		}
		return instance;
	}

	private ToastManager() {
	}

	public void show() {
		if (instance.toast != null) {
			instance.toast.show();
		}
	}

	public void cancel() {
		if (instance.toast != null) {
			instance.toast.cancel();
		}
	}

}
