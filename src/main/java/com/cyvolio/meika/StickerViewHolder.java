/*
 * Row holder for the sticker list that looks up the sticker ImageView once, when the holder is
 * created, for reuse during binding.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.ImageView;

import com.cyvolio.meika.common.HList.HListViewHolder;

public class StickerViewHolder extends HListViewHolder{
	public ImageView imageView;

	public StickerViewHolder(View paramView) {
		super(paramView);
		findViews();
	}

	private void findViews(){
		this.imageView = ((ImageView)itemView.findViewById(R.id.stickerImg));
	}

}
