// Stand-in for an internal class of the PubMatic OpenWrap SDK (its native renderer, reached in this package): keeps its view provider, doing no SDK work.
package com.ixvonix.lib;

public class NativeAdRenderer {
    public final NativeAdViewProvider viewProvider;

    public NativeAdRenderer(NativeAdViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }
}
