// Stand-in for an internal interface of the PubMatic OpenWrap SDK (its partner instantiator, reached in this package): the members the app code overrides.
package com.ixvonix.lib;

public interface PartnerInstantiator<T> {
    void destroy();

    Bidder<T> getBidder();

    AdRenderer createAdapterPartner(T content);

    SkippableAdRenderer createSkipPartner(T content);

    NativeAdRenderer createNativePartner(AdContent content);
}
