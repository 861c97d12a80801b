package com.cyvolio.meika;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Android's default SAX parser reports namespaces (local names are set); the JVM's does not. Set as
 * javax.xml.parsers.SAXParserFactory, this gives tests the device's default over the JVM's parser.
 */
public class AndroidSaxParserFactory extends SAXParserFactory {
	/**
	 * newDefaultInstance skips the service lookup. Once this class is set as the factory,
	 * newInstance would return this class again.
	 */
	private final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();

	public AndroidSaxParserFactory() {
		// Namespace awareness is what fills in local names, as the device's parser does.
		jvm.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return jvm.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		// Features go to the wrapped factory, so the parsers it makes see them.
		jvm.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return jvm.getFeature(name);
	}
}
