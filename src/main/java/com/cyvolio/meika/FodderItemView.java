/*
 * One grid cell of the template list. It inflates a layout holding a thumbnail, a download button,
 * a progress bar, a cover view and an overlay. Callers bind it by tagging the button and cover
 * with a position, attaching click listeners and choosing a status that shows the button, the
 * progress bar or neither. setThumbnail shows a placeholder chosen by format until a bitmap is
 * available.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvolio.meika.crash.report.Logger;

public class FodderItemView extends LinearLayout
{
	private ProgressBar progressBar;
	private ImageButton downloadButton;
	private ImageView thumbView;
	private View coverView;
	private View overlay;
	
	public FodderItemView(Context context)
	{
		super(context);
		initViews();
	}
	
	private void initViews()
	{
		Logger.info("MoreFodderActivity", "MoreFodderListItem.init()");
		
		LayoutInflater li = 
				(LayoutInflater)
				getContext().
				getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this view with attach set to true makes the inflated layout a child, so the
		// findViewById calls below find its views.
		li.inflate(R.layout.fodder_listitem, this,
				true);
		
		downloadButton = (ImageButton)findViewById(R.id.fodder_listitem_img_download);
		progressBar = (ProgressBar)findViewById(R.id.fodder_listitem_prog);
		thumbView = (ImageView)findViewById(R.id.fodder_listitem_image);
		this.overlay = findViewById(R.id.fodder_listitem_overlay);
		this.coverView = findViewById(R.id.fodder_listitem_cover);
		
		// A new cell starts with the download button shown and the progress bar hidden.
		setStatus(0);
	}
	
	public void setThumbnail(Bitmap bmp, int format)
	{
		if(bmp == null)
		{
			int id;
			// Format 0 gets one placeholder drawable; every other format gets the other.
			if(format == 0)
			{
				id = R.drawable.mk_1_01;
			}
			else
			{
				id = R.drawable.mk_3_01;
			}
			
			thumbView.setImageResource(id);
		}
		else
		{
			thumbView.setImageBitmap(bmp);
		}
	}
	
	public void setCoverListener(View.OnClickListener listener)
	{
		this.coverView.setOnClickListener(listener);
	}
	
	public void setDownloadListener(View.OnClickListener listener)
	{
		this.downloadButton.setOnClickListener(listener);
	}
	
	public void setPosition(int position)
	{
		// Both clickable views carry the same position tag, so a listener can read the cell's
		// index from whichever view was clicked.
		this.downloadButton.setTag(position);
		this.coverView.setTag(position);
	}
	
	public void setProgress(int progress)
	{
		this.progressBar.setProgress(progress);
		this.progressBar.invalidate();
	}
	
	public void setStatus(int status)
	{
		// Status 0 shows the button, 1 shows the progress bar, and any other value hides both.
		if(status == 0)
		{
			progressBar.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
		}
		else if(status == 1)
		{
			progressBar.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
		}
	}
}
