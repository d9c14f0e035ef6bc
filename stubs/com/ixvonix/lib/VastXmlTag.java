// Stand-in for an internal class of the Explorestack (BidMachine) SDK (its VAST tag base, reached in this package): reads the tag's supported attributes; static helpers to match, read and skip tags.
package com.ixvonix.lib;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class VastXmlTag {
    public final Map<String, String> attributes = new HashMap<>();

    public VastXmlTag(XmlPullParser parser) {
        for (String name : getSupportedAttributes()) {
            String value = parser.getAttributeValue(null, name);
            if (value != null) {
                attributes.put(name, value);
            }
        }
    }

    public abstract String[] getSupportedAttributes();

    public static boolean isTag(String name, String tag) {
        return tag.equalsIgnoreCase(name);
    }

    /** The element's text, leaving the parser on its end tag. */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText().trim();
            parser.nextTag();
        }
        return text;
    }

    /** Skips the element the parser is on, leaving the parser on its end tag. */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
