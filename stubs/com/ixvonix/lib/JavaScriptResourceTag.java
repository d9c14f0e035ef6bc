// Stand-in for an internal class of the Explorestack (BidMachine) SDK (its VAST JavaScriptResource tag, reached in this package): its attributes and script address.
package com.ixvonix.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class JavaScriptResourceTag extends VastXmlTag {
    public final String uri;

    public JavaScriptResourceTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        uri = readText(parser);
    }

    @Override
    public String[] getSupportedAttributes() {
        return new String[]{"apiFramework", "browserOptional"};
    }
}
