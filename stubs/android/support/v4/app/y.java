package android.support.v4.app;

/** The support library's FragmentPagerAdapter under its obfuscated name: a is getItem, b getCount. */
public abstract class y extends FragmentPagerAdapter {

	public y(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public abstract Fragment a(int position);

	public abstract int b();

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}

	@Override
	public int getCount() {
		return b();
	}
}
