package android.support.v7.widget;

import android.graphics.Rect;
import android.view.View;

/** The support library's RecyclerView.ItemDecoration under its obfuscated name: a is getItemOffsets. */
public abstract class as {

	public void a(Rect outRect, View view, RecyclerView parent, be state) {
		outRect.set(0, 0, 0, 0);
	}
}
