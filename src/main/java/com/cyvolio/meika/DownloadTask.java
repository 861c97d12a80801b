/*
 * Plain record of one thumbnail load: source URL, local file path, target view tag and format.
 */
package com.cyvolio.meika;

public class DownloadTask {

	public String url;
	public String localPath;
	public String viewIndex;
	public int format;
}
