/*
 * Holds one template's metadata as parsed from the server list and derives paths from it. The
 * template id doubles as the file base name, used for the zip file name and the download directory
 * name.
 */
package com.cyvolio.meika;

import android.content.Context;

import com.cyvolio.meika.common.MaterialFileUtil;

import java.io.File;

//模板物料信息类对象化
public class TemplateInfo
{
	public int templateId = 0;
	public String updatedAt = "";
	public String createdAt = "";
	public String imageUrl = "";
	public String fileUrl = "";
	public long fileSize = 0;
	public int isNew = 0;
	public int lockFlag = 0;
	public int categoryId = 0;


	public String thumbnailPath()
	{
		String retStr = "";
		if (imageUrl == null || imageUrl.isEmpty())
		{
			return retStr;
		}
		int idx = imageUrl.lastIndexOf("/");
		if (idx == -1)
		{
			return retStr;
		}
		String dir = imageUrl.substring(0, idx);
		String fileName = imageUrl.substring(idx + 1, imageUrl.length());
		int idx2 = fileName.lastIndexOf(".");
		if ( idx2 == -1)
		{
			return retStr;
		}
		String fileName2 = fileName.substring(0, idx2);
		String fileName3 = fileName.substring(idx2 + 1, fileName.length());
		// Example: .../a/b.png becomes .../a/b_thumb.png. A URL with no slash, or no dot after its
		// last slash, gives an empty string.
		retStr = dir + "/" + fileName2 + "_thumb." + fileName3;
		return retStr;
	}
	
	public String zipPath(Context context)
	{
	    String cache = context.getExternalCacheDir().toString();
	    String name = fileBaseName() + ".zip";
	    // Example: template 42 maps to the external cache directory plus /zip/42.zip.
	    return cache + "/zip/" + name;
	}
	// 判断模板ID对应的目录是否存在
	public boolean isDownloaded(Context context, int type, int position)
	{
		String templateDir = MaterialFileUtil.getTemplateDirectory(context, type, position);
		String id = fileBaseName();

		String strDirectory = templateDir + File.separator + id;
		// Only a directory counts as downloaded; a plain file at that path does not.
		boolean isDirExist = new File(strDirectory).isDirectory();
		return isDirExist;
	}
	public String fileBaseName()
	{
		// Example: id 42 gives 42.
		return ""+templateId;
	}
}
