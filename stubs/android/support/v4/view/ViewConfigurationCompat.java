package android.support.v4.view;

import android.view.ViewConfiguration;

/** Stand-in for the support library's ViewConfigurationCompat. */
public class ViewConfigurationCompat {

	public static int getScaledPagingTouchSlop(ViewConfiguration config) {
		return config.getScaledPagingTouchSlop();
	}
}
