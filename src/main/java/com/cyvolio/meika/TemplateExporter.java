/*
 * Writes a loaded TemplateEditor out as a template folder. toXml walks the editor's background
 * values and its user-image, image, text and gif layer lists into a nested XML string.
 * saveTemplate writes that string to config.xml, copies every image-layer and gif file beside it,
 * and saves a thumbnail from the background image. Element names and value formats (file names
 * only for paths, 1/0 for booleans, hex RGB for text colour) are the ones TemplateParser reads
 * back, so both classes must change together. One instance holds the template, context and
 * background path given at construction, and outputDir is set by saveTemplate.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.layer.ImageLayer;
import com.cyvolio.meika.layer.TextLayer;
import com.cyvolio.meika.layer.UserImageLayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class TemplateExporter extends DefaultHandler {
	private static final String TAG = "TemplateObj2Source";

	private TemplateEditor template;
	private Context context;
	// 输出文件目录
	private String outputDir;

	// 配置文件名称
	private String configFileName = "config.xml";
	// 缩略图文件名称
	private String thumbnailFileName = "thumbnail.png";
	// 背景图文件
	private String backgroundPath;
	// 缩略图宽
	private int thumbnailWidth = 200;
	// 缩略图高
	private int thumbnailHeight = 200;
	// 缩略图质量
	private int thumbnailQuality = 90;
	/**
	 * 属性Json映射
	 */
	private String attrMappingJson = "{\"Template\":{\"Type\":\"m_nBackgroundType\","
			+ "\"Version\":\"m_nVersion\",\"Background\":{\"BackgroundType\":\"m_nBackgroundType\","
			+ "\"Width\":\"m_nWidth\",\"Height\":\"m_nHeight\",\"SrcPath\":\"m_strBackgroudSrc\""
			+ ",\"SrcColorR\":\"m_nBackgroudColorR\",\"SrcColorG\":\"m_nBackgroudColorG\""
			+ ",\"SrcColorB\":\"m_nBackgroudColorB\""
			+ ",\"SrcColorA\":\"m_nBackgroudColorA\"},"
			+ "\"UserLayerList\":{\"f_name\":\"m_UserImageLists\",\"sub_tag\":\"UserLayerItem\""
			+ ",\"attrs\":{\"Left\":\"m_nLayerPosX\",\"Top\":\"m_nLayerPosY\",\"Width\":\"m_nLayerWidth\""
			+ ",\"Height\":\"m_nLayerHeight\",\"FilterType\":\"m_nUserBitmapFilter\""
			+ ",\"Shape\":\"m_nUserBitmapShape\",\"CornerRadius\":\"m_nUserBitmapCornerRadius\"}}"
			+ ",\"LayerList\":{\"f_name\":\"m_ImageLists\",\"sub_tag\":\"LayerItem\""
			+ ",\"attrs\":{\"Left\":\"m_nLayerSrcPosX\",\"Top\":\"m_nLayerSrcPosY\",\"SrcPath\":\"m_strImageSrc\""
			+ ",\"ScaleRate\":\"m_fScaleRate\",\"RotateAngle\":\"m_fRotateAngle\"}},\"TextList\":{\"f_name\":\"m_TextLists\""
			+ ",\"sub_tag\":\"TextItem\",\"attrs\":{\"Left\":\"m_nLayerPosX\",\"Top\":\"m_nLayerPosY\",\"Text\":\"m_strText\""
			+ ",\"FontSize\":\"m_nTextSize\",\"FontName\":\"m_strTextFontName\""
			+ ",\"TextColor\":\"m_nTextColor\"" + ",\"TextColorA\":\"m_nTextColorA\"" + ",\"HAlign\":\"m_HAlign\""
			+ ",\"VAlign\":\"m_VAlign\",\"LayoutType\":\"m_nLayoutType\"" + ",\"Spacingmult\":\"m_fSpacingmult\""
			+ ",\"Spacingadd\":\"m_fSpacingadd\",\"HandleAction\":\"m_bHandleAction\",\"CanMove\":\"m_bCanMove\"}}}}";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param obj
	 *            模板对象
	 * @param bgPath
	 *            背景图
	 */
	public TemplateExporter(Context context, TemplateEditor obj, String bgPath) {
		template = obj;
		this.context = context;
		backgroundPath = bgPath;
	}

	/**
	 * The first matching rule wins. A SrcPath value is cut to the text after its last '/', so
	 * "/sdcard/x/a.png" gives "a.png" and a value without '/' is kept whole. Booleans become "1"
	 * or "0", which the parser compares against 0 or 1. A null value makes value.equals throw
	 * NullPointerException before any rule is tried, and writeTag turns that into empty text.
	 */
	private String formatValue(String nodeName, Object value) {
		String strResult = "";

		if (value.equals(null)) {
			return "";
		}
		if (nodeName.equals("SrcPath")) {
			String path = value.toString();
			strResult = path.substring(path.lastIndexOf("/") + 1);
		} else if (value.getClass().getSimpleName().equals("Boolean")) {
			boolean val = (Boolean) value;
			strResult = val ? "1" : "0";
		} else if (nodeName.equals("TextColor")) {
			Logger.info(TAG, value.toString());
			strResult = Integer.toHexString((Integer) value & 0x00FFFFFF);
		} else {
			strResult = value.toString();
		}

		return strResult;
	}

	// 写入一个文本节点，值为null时写入空文本
	private void writeTag(XmlSerializer serializer, String nodeName,
			Object nodeValue) throws IOException {
		// Each call emits one leaf element with no namespace. Start and end tags are both written
		// even for a null value, so the caller's nesting stays balanced.
		serializer.startTag("", nodeName);
		try {
			serializer.text(formatValue(nodeName, nodeValue));
		} catch (NullPointerException e) {
			serializer.text("");
		}
		serializer.endTag("", nodeName);
	}

	/**
	 * 保存模板
	 * 
	 * @return 是否保存成功
	 * @throws IOException
	 *             IO异常,mkdir_fail:创建目录失败<br>
	 * @throws XmlPullParserException
	 */
	public boolean saveTemplate() throws IOException, XmlPullParserException, org.json.JSONException,
			NoSuchMethodException, IllegalAccessException, java.lang.reflect.InvocationTargetException, NoSuchFieldException {
		// An unloaded template returns false before anything touches the disk.
		if (!template.isLoaded()) {
			return false;
		}

		boolean bResult = false;
		// step1：创建对应目录
		outputDir = MaterialFileUtil.getTemplateDirectory(this.context,
				template.templateType, template.userImageLayers.size());
		// The folder is the template-type directory for this user-layer count, with createTime as
		// a subfolder. Saving again with the same createTime writes into the same folder.
		outputDir += File.separator + template.createTime;

		Logger.info(TAG, outputDir);

		// step2:创建配置文件
		String strXml = this.toXml();
		if (strXml == null) {
			return false;
		}

		// Directories are made only after the XML string exists, so an exception from toXml leaves
		// no empty folder. A mkdirs failure is reported as an IOException with the message
		// mkdir_fail.
		File fDestDir = new File(outputDir);
		if (!fDestDir.exists()) {
			if (!fDestDir.mkdirs()) {
				throw new IOException("mkdir_fail");
			}
		}

		String destination = outputDir + File.separator + configFileName;
		OutputStreamWriter outputWriter = null;
		FileOutputStream fileOutStream;

		// An existing config.xml is replaced, and any write error leaves this method as an
		// IOException.
		fileOutStream = new FileOutputStream(destination);
		outputWriter = new OutputStreamWriter(fileOutStream);
		outputWriter.write(strXml);
		outputWriter.close();
		fileOutStream.close();

		// step3:拷贝相关文件
		for (int i = 0; i < template.imageLayers.size(); i++) {
			String fileName = template.imageLayers.get(i).path;

			// The copy keeps the source file name. substring starts at the last slash and includes
			// it, so "/sdcard/m/star.png" becomes outputDir + "/star.png". A path with no slash
			// makes substring(-1) throw.
			String newFile = outputDir
					+ fileName.substring(fileName.lastIndexOf("/"));

			// The first copy with a non-zero result ends the save with false. config.xml and the
			// files copied so far stay in the folder.
			if (CommonUtility.copyFile(fileName, newFile) != 0) {
				Logger.info(TAG, "copy file failed:" + fileName);
				return bResult;
			}
		}
		
		
		// The jigsaw items' gif files are copied the same way, after all image layers.
		for(int i = 0;i<template.jigsawItems.size();i++) {
			String fileName = template.jigsawItems.get(i).gifPath;
			
			String newFile = outputDir
					+ fileName.substring(fileName.lastIndexOf("/"));
			
			if (CommonUtility.copyFile(fileName, newFile) != 0) {
				Logger.info(TAG, "copy file failed:" + fileName);
				return bResult;
			}
		}
		
		

		// step4:保存缩略图文件
		Bitmap svBitmap = CommonUtility.decodeScaledBitmap(backgroundPath,
				this.thumbnailWidth, this.thumbnailHeight, false);
		// The thumbnail asks decodeScaledBitmap for 200 by 200 from backgroundPath and is written
		// at quality 90 under the name thumbnail.png. A non-zero save result returns false after
		// everything else has been written.
		destination = outputDir + File.separator + thumbnailFileName;

		if (CommonUtility.saveBitmapAsJpeg(svBitmap, destination,
				this.thumbnailQuality) != 0) {
			return bResult;
		}

		// Reached only when config.xml, every copy and the thumbnail have all succeeded.
		bResult = true;

		return bResult;
	}

	/**
	 * xml字符串生成
	 * 
	 * @return String
	 */
	public String toXml() throws IOException, XmlPullParserException {
		// Builds the whole document in memory with a pull serializer. Sections come in a fixed
		// order under Template: Background, UserLayerList, LayerList, TextList, GifList. Each list
		// wrapper is written even when its list is empty.
		XmlPullParserFactory pullParserFactory;
		String strXmlData;

		pullParserFactory = XmlPullParserFactory.newInstance();
		XmlSerializer serializer = pullParserFactory.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		// The declaration is UTF-8 with standalone set. Type repeats backgroundType and Version
		// carries bufferIndex; TemplateParser reads Version back into bufferIndex and skips Type.
		serializer.startDocument("UTF-8", true);
		// 根节点
		serializer.startTag("", "Template");
		// 模板类型
		writeTag(serializer, "Type", template.backgroundType);
		// 版本号
		writeTag(serializer, "Version", template.bufferIndex);

		// <背景信息>begin
		serializer.startTag("", "Background");

		// 背景类型
		writeTag(serializer, "BackgroundType", template.backgroundType);
		// 背景宽度
		writeTag(serializer, "Width", template.width);
		// 背景高度
		writeTag(serializer, "Height", template.height);
		// 背景颜色
		writeTag(serializer, "SrcColorR", template.red);
		writeTag(serializer, "SrcColorG", template.green);
		writeTag(serializer, "SrcColorB", template.blue);
		writeTag(serializer, "SrcColorA", template.alpha);
		serializer.endTag("", "Background");
		// <背景信息>end

		// <用户上传的图片信息>begin
		serializer.startTag("", "UserLayerList");

		// One UserLayerItem is written per user layer in list order, and the parser adds them back
		// in that order. CornerRadius carries borderWidth, which the parser maps back to
		// borderWidth.
		for (int i = 0; i < template.userImageLayers.size(); i++) {
			serializer.startTag("", "UserLayerItem");
			UserImageLayer obj = template.userImageLayers.get(i);

			// 左边位置
			writeTag(serializer, "Left", obj.left);
			// 顶边位置
			writeTag(serializer, "Top", obj.top);
			// 宽度
			writeTag(serializer, "Width", obj.width);
			// 高度
			writeTag(serializer, "Height", obj.height);
			// 滤镜类型
			writeTag(serializer, "FilterType", obj.filterType);
			// 图片形状
			writeTag(serializer, "Shape", obj.shape);
			// 圆角半径
			writeTag(serializer, "CornerRadius", obj.borderWidth);

			serializer.endTag("", "UserLayerItem");
		}

		serializer.endTag("", "UserLayerList");
		// <用户上传的图片信息>end

		// <图片贴图信息>begin

		serializer.startTag("", "LayerList");

		// Image layers write savedLeft and savedTop, not left and top. SrcPath is cut to a file
		// name because saveTemplate copies that file into the same folder, and the parser rebuilds
		// the full path from the config file's directory.
		for (int i = 0; i < template.imageLayers.size(); i++) {
			serializer.startTag("", "LayerItem");
			ImageLayer obj = template.imageLayers.get(i);

			// 左边位置
			writeTag(serializer, "Left", obj.savedLeft);
			// 顶边位置
			writeTag(serializer, "Top", obj.savedTop);
			// 图片路径
			writeTag(serializer, "SrcPath", obj.path);
			// 缩放比例
			writeTag(serializer, "ScaleRate", obj.zoom);
			// 旋转角度
			writeTag(serializer, "RotateAngle", obj.rotation);
			// 处理焦点
			writeTag(serializer, "HandleAction", obj.enabled);
			// 移动开关
			writeTag(serializer, "CanMove", obj.movable);

			serializer.endTag("", "LayerItem");
		}

		serializer.endTag("", "LayerList");
		// <图片贴图信息>end

		// <文字说明个性化>begin
		serializer.startTag("", "TextList");

		// HandleAction and CanMove become 1 or 0 through the Boolean branch. The parser acts only
		// on 0, so true is left to the layer's default.
		for (int i = 0; i < template.textLayers.size(); i++) {
			serializer.startTag("", "TextItem");
			TextLayer obj = template.textLayers.get(i);

			// 左边位置
			writeTag(serializer, "Left", obj.left);
			// 顶边位置
			writeTag(serializer, "Top", obj.top);
			// 文字内容
			writeTag(serializer, "Text", obj.text);
			// 字体大小
			writeTag(serializer, "FontSize", obj.textSize);
			// 字体名称
			writeTag(serializer, "FontName", obj.fontFamily);
			// 字体颜色
			writeTag(serializer, "TextColor", obj.textColor);
			// 字体透明度
			writeTag(serializer, "TextColorA", obj.alpha2);
			// 水平对齐方式
			writeTag(serializer, "HAlign", obj.horizontalAlign);
			// 垂直对齐方式
			writeTag(serializer, "VAlign", obj.verticalAlign);
			// 排版方式
			writeTag(serializer, "LayoutType", obj.layoutMode);
			// 行间距(倍数)
			writeTag(serializer, "Spacingmult", obj.lineSpacingMultiplier);
			// 行间距(增量)
			writeTag(serializer, "Spacingadd", obj.lineSpacingExtra);
			// 文本可编辑
			writeTag(serializer, "HandleAction", obj.enabled);
			// 移动开关
			writeTag(serializer, "CanMove", obj.movable);

			serializer.endTag("", "TextItem");
		}

		serializer.endTag("", "TextList");
		// <文字说明个性化>end
		
		
		//动态拼图
		serializer.startTag("", "GifList");
		
		// The GifItem SrcPath is already a file name from getFileName, and formatValue strips
		// after the last '/' once more. SrcUrl and SrcId carry tagText and repeatCount, which the
		// parser reads back into the same fields.
		for(int i = 0;i<template.jigsawItems.size();i++) {
			serializer.startTag("", "GifItem");
			JigsawGifLayerInfo jigsawItem = template.jigsawItems.get(i);
			writeTag(serializer, "Left", jigsawItem.left);
			writeTag(serializer, "Top", jigsawItem.top);
			writeTag(serializer, "ScaleRate", jigsawItem.scale);
			writeTag(serializer, "RotateAngle", jigsawItem.rotation);
			writeTag(serializer, "SrcPath", CommonUtility.getFileName(jigsawItem.gifPath));
			writeTag(serializer, "SrcUrl", jigsawItem.tagText);
			writeTag(serializer, "SrcId", jigsawItem.repeatCount);
			serializer.endTag("", "GifItem");
		}
		
		serializer.endTag("", "GifList");
		
		serializer.endTag("", "Template");

		// endDocument flushes the serializer into the StringWriter, so the string is complete only
		// after this call.
		serializer.endDocument();

		strXmlData = writer.toString();

		return strXmlData;
	}

}
