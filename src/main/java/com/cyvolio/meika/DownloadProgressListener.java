/*
 * Callback for download progress that receives the source, the destination, a violation code and a
 * percentage status.
 */
package com.cyvolio.meika;

interface DownloadProgressListener {
	void onProgress(String src, String dst, int violation, int status);
}
