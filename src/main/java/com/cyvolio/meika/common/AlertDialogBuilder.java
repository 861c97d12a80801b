/*
 * Collects title, icon and button settings through chained setters; create() then inflates the
 * alert layout into a new ThemedDialog and applies them. A button is hidden when its text is null.
 * A click on a shown button goes through PositiveClickListener or NegativeClickListener, which
 * read this builder's listener fields at click time, so a later setter call changes which listener
 * runs.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.meika.R;

public class AlertDialogBuilder {

	/**
	 * Package-private so NegativeClickListener can read it when the button is clicked.
	 */
	DialogInterface.OnClickListener negativeListener;

	DialogInterface.OnClickListener positiveListener;

	private String negativeText;
	
	private String positiveText;
	
	private Context context;

	/**
	 * Zero means no icon, and create() then hides the icon view.
	 */
	private int iconResId = 0;
	
	private String title;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public ThemedDialog create() {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final ThemedDialog dialog = new ThemedDialog(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
		
		View contentView = inflater.inflate(R.layout.alert_dialog, null);
		// The view is added here and set again before returning; setContentView replaces the
		// dialog's content with the same view.
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		if (positiveText != null) {
			((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
			((Button) contentView.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColorStateList(R.drawable.tab_right_btn_color));
			// With text but no listener, the button is shown and create() attaches no click
			// handler to it.
			if (positiveListener != null) {
				((Button) contentView.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
			// if no confirm button just hide it
			contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) contentView.findViewById(R.id.negativeButton)).setText(negativeText);
			((Button) contentView.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColorStateList(R.drawable.tab_right_btn_color));
			if (negativeListener != null) {
				((Button) contentView.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this, dialog));
			}
		} else {
			// if no cancel button just hide it
			contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// The title is shown in the tvMessage view; with no title, the layout's own text stays.
		if (title != null) {
			((TextView) contentView.findViewById(R.id.tvMessage)).setText(title);
		}
		if (iconResId != 0) {
			((ImageView) contentView.findViewById(R.id.ivTitle)).setImageResource(iconResId);
		} else {
			contentView.findViewById(R.id.ivTitle).setVisibility(View.GONE);
		}

		dialog.setContentView(contentView);
		return dialog;
		
	}

	public AlertDialogBuilder setIcon(int nResId) {
		this.iconResId = nResId;
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

}
