package android.support.v7.widget;

import android.view.View;

/** The support library's RecyclerView.ViewHolder under its obfuscated name: a is the item view. */
public class bh {

	public final View a;

	public final View itemView;

	int position = -1;

	public bh(View view) {
		a = view;
		itemView = view;
	}
}
