/*
 * An interface for objects that hand back a View through getView.
 */
package com.cyvolio.meika.common;

import android.view.View;

public interface ViewProvider {

	public abstract View getView();
}
