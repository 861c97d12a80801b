/*
 * Plain record for one font entry; the shown listing code fills only the type, name, display name
 * and source fields.
 */
package com.cyvolio.meika.common;

public class FontInfo {
	public int fontId = 0;
	public String fontName = "";
	public String displayName = "";
	public String fileExtension = ".ttf";
	public String fileUrl = "";
	public int fontSource = 0;		// 1, 网络，2，内建，3，本地
	public String filePath = "";
	public int status = 0;
	public int fontType = 0;
	
	public int progress = 0;
	public boolean downloaded = false;
}
