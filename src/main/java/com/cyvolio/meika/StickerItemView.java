/*
 * Page view for one template. It inflates the large or medium item layout and exposes the inner
 * image container for sizing and flag overlays. Whenever it is given a null bitmap, it shows the
 * matching placeholder drawable instead.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class StickerItemView extends RelativeLayout {

	private boolean large;
	private Context context;
	private View container;
	private ImageView imageView;
	final MoreFodderDetailActivity activity;

	public StickerItemView(MoreFodderDetailActivity activity, Context context, boolean large) {
		super(context);
        this.activity = activity;
		this.context = context;
		this.large = large;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same flag picks both the layout and the placeholder, so a view never mixes large and
        // medium resources.
        int resource = large ? R.layout.more_fodder_item_large : R.layout.more_fodder_item_middle;
		inflater.inflate(resource, this, true);
		imageView = (ImageView) findViewById(R.id.fodder_image_view);
		container = findViewById(R.id.image_container);
	}

	public void setContainerSize(int w, int h) {
		LayoutParams lp = new LayoutParams(w, h);
		// The container takes the computed size and is centered in the page, with the page's
		// remaining space around it.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(lp);
	}

	public RelativeLayout getContainer() {
		// Assumes that the image_container view in both layouts is a RelativeLayout.
		return (RelativeLayout) container;
	}

	public void setImageBitmap(Bitmap b) {
		if (imageView != null) {
			if (b != null) {
				imageView.setImageBitmap(b);
			} else {
                // Recycled pages are reset by passing null, which shows this placeholder rather
                // than a blank image.
                int id = large ? R.drawable.app_poster_l : R.drawable.app_poster_m;
				imageView.setImageResource(id);
			}
		}
	}
}
