/*
 * Single-method callback that receives the View chosen by the caller.
 */
package com.cyvolio.meika.common;

import android.view.View;

public interface ViewCallback {
	void onViewSelected(View view);
}
