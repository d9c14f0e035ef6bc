// Stand-in for an internal class of the Explorestack (BidMachine) SDK (its XML helpers, reached in this package): tag names and skipping, as VastXmlTag does them.
package com.ixvonix.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlUtils {
    public static boolean nameEquals(String name, String tag) {
        return VastXmlTag.isTag(name, tag);
    }

    public static void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        VastXmlTag.skip(parser);
    }
}
