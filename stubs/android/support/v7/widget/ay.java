package android.support.v7.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The support library's RecyclerView.Recycler under its obfuscated name: c is getViewForPosition,
 * b getScrapList. A scrapped view keeps its holder, so asking for the same position gives it back.
 */
public final class ay {

	private final RecyclerView view;

	final List<bh> scrap = new ArrayList<bh>();

	ay(RecyclerView view) {
		this.view = view;
	}

	public View c(int position) {
		bh holder = view.holderFor(position);
		scrap.remove(holder);
		return holder.a;
	}

	public List<bh> b() {
		return scrap;
	}
}
