/*
 * Parses a VAST Verification element from a pull parser positioned on its start tag. It keeps the
 * JavaScriptResource child and the VerificationParameters text, skips every other child, and
 * reports vendor as its supported attribute.
 */
package com.ixvonix.lib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VastVerificationParser extends VastXmlTag {
    public static final String[] vendorTags = {"vendor"};
    public JavaScriptResourceTag javaScriptResource;
    public String verificationParameters;

    public VastVerificationParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        // 2 and 3 are XmlPullParser START_TAG and END_TAG, and require throws unless the parser
        // sits on the Verification start tag.
        parser.require(2, null, "Verification");
        // Loops until the matching end tag, and it is not stopped early by nested end tags because
        // each child element is consumed whole.
        while (parser.next() != 3) {
            if (parser.getEventType() == 2) {
                String name = parser.getName();
                // A repeated child overwrites the earlier value, so the last one wins.
                if (VastXmlTag.isTag(name, "JavaScriptResource")) {
                    this.javaScriptResource = new JavaScriptResourceTag(parser);
                } else if (VastXmlTag.isTag(name, "VerificationParameters")) {
                    this.verificationParameters = VastXmlTag.readText(parser);
                } else {
                    VastXmlTag.skip(parser);
                }
            }
        }
        parser.require(3, null, "Verification");
    }

    @Override
    public final String[] getSupportedAttributes() {
        return vendorTags;
    }
}
