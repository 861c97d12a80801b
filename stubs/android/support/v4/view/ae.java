package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** The support library's PagerAdapter under its obfuscated names. */
public abstract class ae extends PagerAdapter {

	/** getItemPosition. */
	public int a(Object object) {
		return POSITION_UNCHANGED;
	}

	/** instantiateItem. */
	public abstract Object a(ViewGroup container, int position);

	/** destroyItem. */
	public abstract void a(ViewGroup container, int position, Object object);

	/** isViewFromObject. */
	public abstract boolean a(View view, Object object);

	/** getCount. */
	public abstract int b();

	@Override
	public final int getItemPosition(Object object) {
		return a(object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public final int getCount() {
		return b();
	}
}
