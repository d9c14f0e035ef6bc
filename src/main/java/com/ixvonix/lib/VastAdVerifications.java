/*
 * Parses an AdVerifications XML element from an XmlPullParser that must sit on its start tag. Each
 * Verification child becomes a VastVerificationParser in verifications, other child elements are
 * skipped, and text between children is ignored.
 */
package com.ixvonix.lib;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VastAdVerifications extends VastBase {
    public final ArrayList verifications;

    public VastAdVerifications(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        this.verifications = new ArrayList();
        parser.require(2, null, "AdVerifications");

        // The loop stops at the first end tag it meets, so each child handler must leave the
        // parser on that child's end tag for the final require to pass.
        while(parser.next() != 3) {
            if (parser.getEventType() == 2) {
                if (XmlUtils.nameEquals(parser.getName(), "Verification")) {
                    ArrayList list = this.verifications;
                    VastVerificationParser verification = new VastVerificationParser(parser);
                    list.add(verification);
                } else {
                    XmlUtils.skipTag(parser);
                }
            }
        }

        parser.require(3, null, "AdVerifications");
    }
}
