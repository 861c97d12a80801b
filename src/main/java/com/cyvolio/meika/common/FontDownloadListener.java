package com.cyvolio.meika.common;

/**
 * Told when a pager is dragged past either end.
 */
public interface FontDownloadListener {

	/** Dragged past the first page. */
	public void onBoundStart();

	/** Dragged past the last page. */
	public void onFinish();
}
