package com.cyvolio.meika.common;

/**
 * 下载事件监听
 */
public interface FontDownloadListener {

	/** 开始下载 */
	public void onBoundStart();

	/** 下载完成 */
	public void onFinish();
}
