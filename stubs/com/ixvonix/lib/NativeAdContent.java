// Stand-in for an internal class of the PubMatic OpenWrap SDK (its bid, reached in this package): no SDK work.
package com.ixvonix.lib;

public class NativeAdContent {
}
