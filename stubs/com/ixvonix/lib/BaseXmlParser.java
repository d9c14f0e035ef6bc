// Stand-in for an internal class of the Explorestack (BidMachine) SDK (a VAST attribute tag base, reached in this package): reads the tag's attribute keys; whether the tag is required.
package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseXmlParser {
    public final Map<String, String> attributes = new HashMap<>();

    public BaseXmlParser(XmlPullParser parser) {
        for (String key : getAttributeKeys()) {
            String value = parser.getAttributeValue(null, key);
            if (value != null) {
                attributes.put(key, value);
            }
        }
    }

    public abstract boolean isRequired();

    public abstract String[] getAttributeKeys();
}
