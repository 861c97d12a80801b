package android.support.v4.view;

/**
 * The support library's ViewPager.OnPageChangeListener under its obfuscated names: a(int) is
 * onPageScrollStateChanged, a(int, float, int) onPageScrolled, b(int) onPageSelected.
 */
public interface bp {

	void a(int state);

	void a(int position, float positionOffset, int positionOffsetPixels);

	void b(int position);
}
