/*
 * Configures BaseXmlParser for a single required attribute key, creativeType; the constructor
 * passes on I/O and pull-parser exceptions from the base constructor.
 */
package com.ixvonix.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CreativeTypeXmlParser extends BaseXmlParser {

  public static final String[] attributeKeys = {"creativeType"};

  public CreativeTypeXmlParser(XmlPullParser xmlPullParser)
      throws IOException, XmlPullParserException {
    super(xmlPullParser);
  }

  @Override
  public final boolean isRequired() {
    return true;
  }

  @Override
  public final String[] getAttributeKeys() {
    return attributeKeys;
  }
}
