// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its partner renderer factory, reached in this package): makes a renderer for a bid.
package com.ixvonix.lib;

import com.ixvonix.lib.openwrap.AdRenderer;

public interface RendererFactory<T> {
    AdRenderer createRenderer(T bid);
}
