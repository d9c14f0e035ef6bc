// Stand-in for an internal class of the PubMatic OpenWrap SDK (its bid, reached in this package): no SDK work; its ad id is what it was given.
package com.ixvonix.lib;

public class NativeAdContent implements AdContent {
    public int adId;

    public int getAdId() {
        return adId;
    }
}
