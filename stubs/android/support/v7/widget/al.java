package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * The support library's RecyclerView.Adapter under its obfuscated names: a() is getItemCount,
 * a(ViewGroup, int) onCreateViewHolder, a(bh, int) onBindViewHolder, c() notifyDataSetChanged.
 * The project's adapters give the item count under one of three names: getItemCount(), a() or
 * getCount(); each hands on to the next, and the count is asked for as getItemCount().
 */
public abstract class al {

	RecyclerView view;

	public int getItemCount() {
		return a();
	}

	public int a() {
		return getCount();
	}

	public int getCount() {
		return 0;
	}

	public long getItemId(int position) {
		return -1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public abstract bh a(ViewGroup parent, int viewType);

	public abstract void a(bh holder, int position);

	public final void c() {
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (view != null) {
			view.dataChanged();
		}
	}
}
