// Stand-in for an internal class of the PubMatic OpenWrap SDK (its OpenWrap bidder, reached in this package): the type alone, as the app names it.
package com.ixvonix.lib;

public class OpenWrapBidder implements Bidder<NativeAdContent> {
}
