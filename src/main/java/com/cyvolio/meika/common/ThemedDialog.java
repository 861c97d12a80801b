/*
 * Dialog subclass that only passes its context and theme style to Dialog.
 */
package com.cyvolio.meika.common;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int style) {
		super(context, style);
	}
	
}
