// Stand-in for an internal class of the PubMatic OpenWrap SDK (its rewarded event handler, reached in this package): the bid response call its subclasses take.
package com.ixvonix.lib;

public abstract class BidEventHandler {
    public abstract void onBidResponse(NativeAdContent descriptor);
}
