/*
 * Pulls version, url and description from an XML stream into an UpdateInfo, matching tags by name
 * at any depth.
 */
package com.cyvolio.meika;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the update offer: {@code <update><version/><url/><description/></update>}, each the text
 * of its tag.
 */
class UpdateInfoParser {

	static UpdateInfo parse(InputStream in) throws Exception {
		UpdateInfo info = new UpdateInfo();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			// A repeated tag overwrites the earlier value, and a missing tag leaves that field as
			// UpdateInfo set it.
			if ("version".equals(parser.getName())) {
				// nextText reads the tag's text and stops on its end tag, so the loop goes on
				// after it.
				info.setVersion(parser.nextText());
			} else if ("url".equals(parser.getName())) {
				info.setUrl(parser.nextText());
			} else if ("description".equals(parser.getName())) {
				info.setDescription(parser.nextText());
			}
		}
		in.close();
		return info;
	}
}
