/*
 * Progress callback for thumbnail downloads: it ignores progress and reports cancellation from the
 * owning loader's cancelled flag.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.ProgressCallback;

class ThumbnailLoadListener implements ProgressCallback {
	final ThumbnailLoader loader;

	ThumbnailLoadListener(ThumbnailLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onProgress(long total, int progress) {

	}

	@Override
	public boolean isCancelled() {
		return loader.cancelled == true;
	}
}
