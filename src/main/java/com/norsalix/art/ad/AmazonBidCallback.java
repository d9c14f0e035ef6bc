/*
 * Hands the outcome of an Amazon bid request to a MAX banner and then starts that banner's load,
 * so the MAX request is made whether the bid failed or succeeded. The outcome is attached as a
 * local extra parameter, under one key for an error and another for a response.
 */
package com.norsalix.art.ad;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;
import kotlin.jvm.internal.Intrinsics;

public final class AmazonBidCallback implements DTBAdCallback {
    public final MaxAdView adView;

    public AmazonBidCallback(MaxAdView maxAdView) {
        this.adView = maxAdView;
    }

    @Override // com.amazon.device.ads.DTBAdCallback
    public final void onFailure(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // Set before loadAd so the error goes with this load request.
        this.adView.setLocalExtraParameter("amazon_ad_error", adError);
        this.adView.loadAd();
    }

    @Override // com.amazon.device.ads.DTBAdCallback
    public final void onSuccess(DTBAdResponse dTBAdResponse) {
        Intrinsics.checkNotNullParameter(dTBAdResponse, "dtbAdResponse");
        this.adView.setLocalExtraParameter("amazon_ad_response", dTBAdResponse);
        this.adView.loadAd();
    }
}
