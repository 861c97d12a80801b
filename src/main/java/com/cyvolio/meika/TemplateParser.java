/*
 * Loads a template config XML into a TemplateEditor with a SAX handler. parseFile opens the file
 * from disk or from the app's assets and streams it through this handler, whose callbacks fill the
 * editor as elements close. startElement picks a section state from each wrapper element and
 * creates a fresh layer object for each item, and characters gathers the element's text.
 * endElement then uses the current state to decide which field a leaf such as Left or SrcPath
 * belongs to, since the same names recur in every section. The state and the current item objects
 * live in fields shared across these callbacks.
 */
package com.cyvolio.meika;

import android.graphics.Point;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.layer.ImageLayer;
import com.cyvolio.meika.layer.TextLayer;
import com.cyvolio.meika.layer.UserImageLayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 *模板解析类
 */
public class TemplateParser extends DefaultHandler {
	private TemplateEditor template;

	/**
	 * Section being read: 0 top level, 1 Background, 2 MainContent, 3 LayerList, 4 TextList, 5
	 * UserLayerList, 6 GifList. Each section's closing wrapper sets it back to 0.
	 */
	int parseState = 0; // 状态机

	// 用与获取原始数据
	private StringBuilder textBuffer;
	/**
	 * Kept so SrcPath values can be resolved against the config file's folder.
	 */
	private String filePath;

	/**
	 * Shared by the MainContent and UserLayerList sections. A new one is made at each MainContent
	 * or UserLayerItem start.
	 */
	private UserImageLayer mainItem; // 用户图片的参数
	private ImageLayer layerItem; // 图片参数
	private com.cyvolio.jigsaw.JigsawGifLayerInfo gifItem;
	private TextLayer textItem; // 文字参数

	public TemplateParser(TemplateEditor obj) {
		template = obj;
	}

	/**
	 * Returns 0 on success, 1 if the file is not found, 2 if the parser cannot be set up, 3 for
	 * malformed XML, 4 for other I/O errors and 5 for no stream. A path starting with '/' is read
	 * from the filesystem, and anything else is opened as an asset name. Runtime exceptions, such
	 * as NumberFormatException from a non-numeric field, are not caught and leave this method. An
	 * empty path fails at charAt(0). Fields filled before an error stay in the template.
	 */
	public int parseFile(String strFile) {
		try {
			filePath = strFile;

			InputStream inputStream = null;
			if (filePath.charAt(0) == '/') {
				File file = new File(filePath);
				// new File never yields null, so a missing file surfaces as FileNotFoundException
				// and code 1, not 5.
				inputStream = file != null ? new FileInputStream(file) : null;
			} else {
				inputStream = template.context.getAssets().open(strFile);
			}

			if (inputStream == null) {
				return 5;
			}

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser;
			parser = factory.newSAXParser();
			// parse drives the callbacks below synchronously, so the editor is filled by the time
			// it returns.
			parser.parse(inputStream, this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 1;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return 2;
		} catch (SAXException e) {
			e.printStackTrace();
			return 3;
		} catch (IOException e) {
			e.printStackTrace();
			return 4;
		}
		return 0;
	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		// Every external entity resolves to an empty reader, so parsing goes on with nothing
		// substituted.
		return new InputSource(new StringReader(""));
	}

	public void characters(char[] ch, int start, int length)
			throws org.xml.sax.SAXException {
		super.characters(ch, start, length); // 当读取到字符数据
		// SAX may split one element's text over several calls, so the text is appended.
		// startElement clears the buffer, so only text after the most recent opening tag is kept.
		textBuffer.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws org.xml.sax.SAXException {
		super.endElement(uri, localName, qName);// 当读到节点尾部

		// At top level, Type is read and discarded, while Version (decimal int) and TemplateName
		// are stored.
		if (0 == parseState) {
			if (localName.equals("Version")) {
				template.bufferIndex = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Type")) {

			} else if (localName.equals("TemplateName")) {
				template.templateFolderName = textBuffer.toString();
			}
		} else if (1 == parseState) {
			// Inside Background, Width and Height set the template's own size, not a layer's. The
			// Background end tag returns to top level.
			if (localName.equals("Background")) {
				parseState = 0;
			} else if (localName.equals("BackgroundType")) {
				template.backgroundType = Integer
						.parseInt(textBuffer.toString());
			} else if (localName.equals("Width")) {
				template.width = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Height")) {
				template.height = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("SrcPath")) {
				// getParent gives the config's folder, so "/sdcard/t/config.xml" with SrcPath
				// "bg.png" yields "/sdcard/t/bg.png".
				String strDir = new File(filePath).getParent();
				template.backgroundPath = strDir + "/"
						+ textBuffer.toString();
			} else if (localName.equals("SrcColorR")) {
				template.red = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("SrcColorG")) {
				template.green = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("SrcColorB")) {
				template.blue = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("SrcColorA")) {
				template.alpha = Integer.parseInt(textBuffer.toString());
			}
		} else if (2 == parseState) {// 主内容范围
			// MainContent is a single user layer, added only when its end tag closes, after all of
			// its fields are set.
			if (localName.equals("MainContent")) {
				template.addUserImageLayer(mainItem);
				parseState = 0;
			} else if (localName.equals("Left")) {
				mainItem.left = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Top")) {
				mainItem.top = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Width")) {
				mainItem.width = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Height")) {
				mainItem.height = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Shape")) {
				mainItem.shape = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("FilterType")) {

			} else if (localName.equals("CornerRadius")) {
				mainItem.borderWidth = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("ClipRegionPoint")) {
				String pointsText = textBuffer.toString();
				// The text holds x,y pairs, each ending in ';'. "10,20;30,40;" adds (10,20) and
				// (30,40). Parsing stops at the first missing ',' or ';', so a final pair without
				// ';' is dropped. Integer.parseInt does not trim, so "10, 20;" throws.
				int index = 0;
				Point point = new Point();
				while (true) {
					int index2 = pointsText.indexOf(',', index);
					if (index2 == -1)
						break;
					point.x = Integer.parseInt(pointsText.substring(index, index2));
					index = index2 + 1;
					index2 = pointsText.indexOf(';', index);
					if (index2 == -1)
						break;
					point.y = Integer.parseInt(pointsText.substring(index, index2));
					index = index2 + 1;
					mainItem.addPoint(point);

					// A new Point is made after each add, so the next pair never writes into an
					// object already handed to addPoint.
					point = new Point();
				}
			}
		} else if (3 == parseState) {

			// A LayerItem is added to the template only at its end tag, so it carries every field
			// read inside it. Here Left and Top go to left and top.
			if (localName.equals("LayerList")) {
				parseState = 0;
			} else if (localName.equals("LayerItem")) {
				template.addImageLayer(layerItem);
			} else if (localName.equals("Left")) {
				layerItem.left = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Top")) {
				layerItem.top = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("SrcPath")) {
				String strDir = new File(filePath).getParent();
				layerItem.path = strDir + "/" + textBuffer.toString();
			} else if (localName.equals("ScaleRate")) {
				layerItem.zoom = Float.parseFloat(textBuffer.toString());
			} else if (localName.equals("RotateAngle")) {
				layerItem.rotation = Float.parseFloat(textBuffer.toString());
			} else if (localName.equals("HandleAction")) {
				// Only 0 clears the flag; any other number leaves the layer's current value, and
				// non-numeric text throws.
				if (0 == Integer.parseInt(textBuffer.toString()))
					layerItem.enabled = false;
			} else if (localName.equals("CanMove")) {
				if (0 == Integer.parseInt(textBuffer.toString()))
					layerItem.movable = false;
			}
		} else if (4 == parseState) {
			// Each TextItem was already added to the template at its start tag, so these
			// assignments change the listed layer in place.
			if (localName.equals("TextList")) {
				parseState = 0;
			} else if (localName.equals("Text")) {
				textItem.setText(textBuffer.toString());
			} else if (localName.equals("Left")) {
				textItem.left = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Top")) {
				textItem.top = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("FontSize")) {
				textItem.textSize = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("FontName")) {
				textItem.fontFamily = textBuffer.toString();
			} else if (localName.equals("TextColor")) {
				// The colour is hex without alpha, as TemplateExporter writes it: "ff0000" gives
				// 0xFF0000, whose top byte is zero. Opacity comes from TextColorA.
				textItem.textColor = Integer.parseInt(textBuffer.toString(), 16);
			} else if (localName.equals("HAlign")) {
				textItem.horizontalAlign = textBuffer.toString();
			} else if (localName.equals("VAlign")) {
				textItem.verticalAlign = textBuffer.toString();
			} else if (localName.equals("LayoutType")) {
				textItem.layoutMode = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Spacingmult")) {
				textItem.lineSpacingMultiplier = Float.parseFloat(textBuffer.toString());
			} else if (localName.equals("Spacingadd")) {
				textItem.lineSpacingExtra = Float.parseFloat(textBuffer.toString());
			} else if (localName.equals("HandleAction")) {
				if (0 == Integer.parseInt(textBuffer.toString()))
					textItem.enabled = false;
			} else if (localName.equals("FontFileSize")) {
				textItem.fallbackFont = textBuffer.toString();
			} else if (localName.equals("SrcPath")) {
				String strDir = new File(filePath).getParent();
				textItem.imagePath = strDir + "/" + textBuffer.toString();
			} else if(localName.equals("Bold")){
				// Bold, Italic and UnderLine are switched on only by exactly 1; absent or 0 leaves
				// the layer's current value.
				if(1 == Integer.parseInt(textBuffer.toString())){
					textItem.bold = true;
				}
			} else if(localName.equals("Italic")){
				if(1 == Integer.parseInt(textBuffer.toString())){
					textItem.italic = true;
				}
			} else if(localName.equals("UnderLine")){
				if(1 == Integer.parseInt(textBuffer.toString())){
					textItem.underline = true;
				}
			} else if(localName.equals("CanMove")){
				if (0 == Integer.parseInt(textBuffer.toString())){
					textItem.movable = false;
				}
			} else if(localName.equals("TextColorA")){
				textItem.alpha2 = Integer.parseInt(textBuffer.toString());
			}
		} else if (5 == parseState) {// 用户图片的范围
			// Same fields as MainContent, but each UserLayerItem end tag adds the current layer,
			// so any number of user layers load in document order.
			if (localName.equals("UserLayerList")) {
				parseState = 0;
			} else if (localName.equals("UserLayerItem")) {
				template.addUserImageLayer(mainItem);
			} else if (localName.equals("Left")) {
				mainItem.left = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Top")) {
				mainItem.top = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Width")) {
				mainItem.width = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Height")) {
				mainItem.height = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Shape")) {
				mainItem.shape = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("FilterType")) {

			} else if (localName.equals("CornerRadius")) {
				mainItem.borderWidth = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("ClipRegionPoint")) {
				String pointsText = textBuffer.toString();
				int index = 0;
				Point point = new Point();
				while (true) {
					int index2 = pointsText.indexOf(',', index);
					if (index2 == -1)
						break;
					point.x = Integer.parseInt(pointsText.substring(index, index2));
					index = index2 + 1;
					index2 = pointsText.indexOf(';', index);
					if (index2 == -1)
						break;
					point.y = Integer.parseInt(pointsText.substring(index, index2));
					index = index2 + 1;
					mainItem.addPoint(point);

					point = new Point();
				}
			}
		} else if (6 == parseState) {
			// Each GifItem end tag adds the item. SrcUrl fills tagText and SrcId fills
			// repeatCount, matching what TemplateExporter writes.
			if(localName.equals("GifList")){
				parseState = 0;
			} else if(localName.equals("GifItem")){
				template.addJigsawItem(gifItem);
			} else if (localName.equals("Left")) {
				gifItem.left = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("Top")) {
				gifItem.top = Integer.parseInt(textBuffer.toString());
			} else if (localName.equals("SrcPath")) {
				String strDir = new File(filePath).getParent();
				gifItem.gifPath = strDir + "/" + textBuffer.toString();
			} else if (localName.equals("ScaleRate")) {
				gifItem.scale = Float.parseFloat(textBuffer.toString());
			}else if(localName.equals("RotateAngle")){
				gifItem.rotation = Float.parseFloat(textBuffer.toString());
			}else if(localName.equals("SrcUrl")){
				gifItem.tagText = textBuffer.toString();
			}else if(localName.equals("SrcId")){
				gifItem.repeatCount =  Integer.parseInt(textBuffer.toString()) ;
			}
			
		}

	}

	public void startDocument() throws org.xml.sax.SAXException {
		super.startDocument();// 当读取到文档的开始时调用
		// The buffer is created here, before any element arrives, because characters and
		// startElement both use it.
		textBuffer = new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName,
			org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing on every start, wrappers included, means a wrapper's end tag sees only text
		// after its last child. No wrapper end tag reads that text.
		textBuffer.setLength(0);

		// Wrapper elements set the state, and item elements only create the object that later
		// leaves fill.
		if (localName.equals("Background")) {
			parseState = 1;
		} else if (localName.equals("MainContent")) {// 主内容范围
			parseState = 2;
			mainItem = new UserImageLayer(template.context);
		} else if (localName.equals("LayerList")) {
			parseState = 3;
		} else if (localName.equals("TextList")) {
			parseState = 4;
		} else if (localName.equals("UserLayerList")) {
			parseState = 5;
		} else if (localName.equals("GifList")) {
			parseState = 6;
		} else if (localName.equals("TextItem")) {
			// Unlike the other items, a TextItem joins the template at its start tag, before its
			// fields are read.
			textItem = new TextLayer(template.context);
			template.addTextLayer(textItem);
		} else if (localName.equals("LayerItem")) {
			layerItem = new ImageLayer(template.context);

		} else if (localName.equals("UserLayerItem")) {
			Logger.info("TemplateParser","UserLayerItem");
			// Replaces mainItem; the previous item was already added at its own end tag.
			mainItem = new UserImageLayer(template.context);
		} else if(localName.equals("GifItem")){
			Logger.info("TemplateParser","GifItem");
			gifItem = new JigsawGifLayerInfo();
		}
	}

}
