// Stand-in for an internal class of the Explorestack (BidMachine) SDK (a VAST element base, reached in this package): built on the parser positioned at its element.
package com.ixvonix.lib;

import org.xmlpull.v1.XmlPullParser;

public abstract class VastBase {
    public VastBase(XmlPullParser parser) {
    }
}
