package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction (obfuscated name ad) over the platform's
 * transaction. Custom animations are view animations, which the platform's transaction can't play:
 * they are left out.
 */
public class ad {

	private final android.app.FragmentTransaction transaction;

	ad(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add. */
	public ad a(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, fragment);
		return this;
	}

	/** replace. */
	public ad b(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** remove. */
	public ad a(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	/** setCustomAnimations. */
	public ad a(int enter, int exit) {
		// Ignores both animations, which the support library would play.
		return this;
	}

	/** commit. */
	public int a() {
		return transaction.commit();
	}

	/** commitAllowingStateLoss. */
	public int b() {
		return transaction.commitAllowingStateLoss();
	}
}
