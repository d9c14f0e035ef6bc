// Stand-in for an internal class of the PubMatic OpenWrap SDK (its bidding manager, reached in this package): the winning bid of a response and the renderer factories by partner name.
package com.ixvonix.lib;

import com.pubmatic.sdk.common.models.POBAdResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingManager {
    public final Map<String, RendererFactory<NativeAdContent>> rendererFactories = new HashMap<>();

    public static NativeAdContent getWinningBid(POBAdResponse<NativeAdContent> response) {
        return response == null ? null : response.getWinningBid();
    }

    public RendererFactory<NativeAdContent> getRendererFactory(String partnerName) {
        return rendererFactories.get(partnerName);
    }
}
