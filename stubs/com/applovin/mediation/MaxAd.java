// Stand-in for the AppLovin MAX SDK: ads load at once as blank ads; showAd() runs the callbacks in order.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
