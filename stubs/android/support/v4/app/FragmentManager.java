package android.support.v4.app;

/** Stand-in for the support library's FragmentManager, handing on to the platform's manager. */
public class FragmentManager {

	final android.app.FragmentManager manager;

	public FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction. */
	public ad a() {
		return new ad(manager.beginTransaction());
	}
}
