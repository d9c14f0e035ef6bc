// Stand-in for the AppLovin MAX SDK: ads load at once as blank ads; showAd() runs the callbacks in order.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
