/*
 * Holds one font download's name, URL, save path and counters for a FontDownloadService, starting
 * at state 0, type 1 and progress 0.
 */
package com.cyvolio.meika.common;

public class FontDownloadTask2 {
	final FontDownloadService service;
	public String	fontName;	// 字体名称
	public String	fileUrl;	// 字体文件的下载地址
	public String 	filePath;	// 字体的保存路径
	public int		state;
	public int		type;
	public int		progress;
	
	public FontDownloadTask2(FontDownloadService service) {
		this.service = service;

		this.state = 0;
		this.type = 1;
		this.progress = 0;
	}
}
