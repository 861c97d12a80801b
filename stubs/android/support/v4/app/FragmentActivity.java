package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity: its fragments live in the platform's manager. */
public class FragmentActivity extends Activity {

	/** getSupportFragmentManager. */
	public r f() {
		// A new wrapper on every call.
		return new r(getFragmentManager());
	}
}
