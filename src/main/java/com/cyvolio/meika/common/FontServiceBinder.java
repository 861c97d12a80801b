/*
 * Binder that holds a FontDownloadService reference in its package-visible service field.
 */
package com.cyvolio.meika.common;

import android.os.Binder;

public class FontServiceBinder extends Binder {
	final FontDownloadService service;
	public FontServiceBinder(FontDownloadService service) {
		this.service = service;
	}
}
