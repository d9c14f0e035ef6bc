// Stand-in for the InMobi SDK: a banner is an empty view.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

/** The banner arrives as Object in the form the app's listener overrides, and as InMobiBanner in the typed form. */
public abstract class BannerAdEventListener {
    public void onAdLoadSucceeded(Object banner, AdMetaInfo info) {
    }

    public void onAdLoadSucceeded(InMobiBanner banner, AdMetaInfo info) {
    }

    public void onAdLoadFailed(Object banner, InMobiAdRequestStatus status) {
    }

    public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
    }
}
