package com.cyvolio.meika.common;

/**
 * @描述:进度回调接口
 */
public interface ProgressCallback {

	/**
	 * @描述: 进度更新回调数据
	 * @param transLength
	 *            已传输数据长度
	 * @param percent
	 *            当前百分比进度
	 */
	public void onProgress(long transLength, int percent);
	
	/**
	 * Polled once per buffer read, so a cancel takes effect at the next chunk.
	 */
	public boolean isCancelled();

}
