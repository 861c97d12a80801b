/*
 * Shows a fixed-size popup with a message and a frame animation, centered over an activity's decor
 * view. getInstance keeps one shared dialog and rebuilds it when the context changes. The show
 * methods set the text, show the popup, and post AnimationStarter to start the frames 100 ms
 * later; hide dismisses the popup.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.meika.R;

public class LoadingDialog {

	/**
	 * Replaced whenever getInstance receives a different context.
	 */
	private static LoadingDialog instance;

	private Context context;
	private String message = "正在加载中...";
	private Handler handler;
	private PopupWindow popup;
	private TextView label;
	private ImageView icon;
	private View view;
	/**
	 * Package-visible so AnimationStarter can start it.
	 */
	AnimationDrawable frames;

	public LoadingDialog(Context context) {
		this.context = context;
		this.handler = new Handler();

		LayoutInflater inflater = LayoutInflater.from(this.context);
		view = inflater.inflate(R.layout.loading, null);

        int viewSize = CommonUtility.dp2px(this.context, 150);
		view.setLayoutParams(new ViewGroup.LayoutParams(viewSize, viewSize));
		this.icon = (ImageView) view.findViewById(R.id.loading_icon);
		this.label = (TextView) view.findViewById(R.id.loading_text);

		// The loading_icon drawable must be an AnimationDrawable, or this cast throws.
		this.frames = (AnimationDrawable) this.icon.getDrawable();

		this.popup = new PopupWindow(view, viewSize, viewSize);
		this.popup.setOutsideTouchable(false);
		this.popup.setFocusable(true);
		this.popup.setAnimationStyle(R.style.popuAnimation);
	}

	public static LoadingDialog getInstance(Context context) {
		// The context is compared with equals, so another activity gets a new dialog. The old
		// instance is dropped without being dismissed.
		if (instance == null || !instance.getContext().equals(context)) {
			instance = null;
			instance = new LoadingDialog(context);
		}
		return instance;
	}

	public Context getContext() {
		return this.context;
	}

	public void showAt(View root, String message) {
		this.label.setText(message);
		this.popup.showAtLocation(root, Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL, 0, 0);
		// AnimationDrawable.start has no visible effect before the drawable is attached to a
		// window, so the start is posted after the popup is shown.
		handler.postDelayed(new AnimationStarter(this), 100);
	}

	public void showWithMessage(String message) {
		try {
			// A context that is not an Activity throws ClassCastException here; it is only logged,
			// and nothing is shown.
			View root = ((Activity) this.context).getWindow().getDecorView();
			showAt(root, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDefault() {
		try {
			View root = ((Activity) this.context).getWindow().getDecorView();
			showAt(root, this.message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hide() {
	    try {
    		// Does nothing when the popup is not showing.
    		if (this.popup != null && this.popup.isShowing()) {
    			this.popup.dismiss();
    		}
	    } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
