package android.support.v4.app;

/** The support library's FragmentManager under its obfuscated name. */
public class r extends FragmentManager {

	public r(android.app.FragmentManager manager) {
		super(manager);
	}
}
