/*
 * Shows download progress in a dialog, taking sizes as a DownloadProgressListener and repainting
 * through a ProgressDialogHandler. setMax and setProgress store max or progress on the calling
 * thread and post MSG_INIT or MSG_UPDATE. The handler reads the fields when the message runs, so
 * it shows the latest value. The handler and views are made in onCreate, so these calls, and
 * setMessage, must come after the dialog is created.
 */
package com.cyvolio.meika.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.meika.R;

public class DownloadProgressDialog extends Dialog implements DownloadProgressListener {
	
	ProgressBar progressBar;
	
	TextView progressText;
	
	private Context context;
	
	private View contentView;
	
	/**
	 * Message codes read by ProgressDialogHandler; they must stay different from each other.
	 */
	int MSG_INIT = 1;
	
	int MSG_UPDATE = 2;
	
	int max;
	
	int progress;
	
	private Handler handler;
	
	DialogInterface.OnClickListener cancelListener;
	
	boolean showText = true;

	public DownloadProgressDialog(Context context) {
		this(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}
	
	public DownloadProgressDialog(Context context, int theme) {
		
		super(context, theme);
		
		this.context = context;
		
		// Starting max at 1 keeps the percentage division defined before setMax is called; a max
		// of 0 with showText on would divide by zero.
		max = 1;
		progress = 0;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = inflater.inflate(R.layout.progress_dialog, null);
		
	}
	
	public void setMax(int max) {
		
		this.max = max;
		
		Message msg = handler.obtainMessage();
		msg.what = MSG_INIT;
		handler.sendMessage(msg);
		
	}
	
	public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
		// The cancel button is made visible only here.
		contentView.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);
		this.cancelListener = cancelListener;
	}
	
	public void setMessage(String message) {
		progressText.setText(message);
	}
	
	public void setShowText(boolean showText) {
		this.showText = showText;
	}
	
	public void setProgress(int progress) {
		
		this.progress = progress;
		
		Message msg = handler.obtainMessage();
		msg.what = MSG_UPDATE;
		handler.sendMessage(msg);
		
	}
	
	@Override
	public void onStart(int totalKb) {
		setMax(totalKb);
	}

	@Override
	public void onProgress(int doneKb) {
		setProgress(doneKb);
	}

	@Override
	public View findViewById(int paramInt) {
		return super.findViewById(paramInt);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(contentView);
		
		
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar2);
		progressText = (TextView) contentView.findViewById(R.id.progressText);
		
		// Clicks go through ProgressDialogCancelListener, which reads cancelListener at click
		// time.
		contentView.findViewById(R.id.negativeButton).setOnClickListener(new ProgressDialogCancelListener(this));
		
		handler = new ProgressDialogHandler(this);
		
	}
	
}
