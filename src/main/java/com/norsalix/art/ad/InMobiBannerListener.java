/*
 * Relays InMobi banner load results to an AdManager.AdCallback2. A failure passes on the status
 * message, and a success passes on the banner object itself. The base listener's handler runs
 * first in both cases, and with a null callback the event goes no further than that.
 */
package com.norsalix.art.ad;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ixvonix.lib.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class InMobiBannerListener extends BannerAdEventListener {
    public final AdManager.AdCallback2 listener;

    public InMobiBannerListener(AdManager.AdCallback2 adRequestCallback) {
        this.listener = adRequestCallback;
    }

    @Override // com.inmobi.ads.listeners.BannerAdEventListener
    public final void onAdLoadFailed(Object obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Intrinsics.checkNotNullParameter(obj, "inMobiBanner");
        Intrinsics.checkNotNullParameter(inMobiAdRequestStatus, "inMobiAdRequestStatus");
        // The cast requires obj to be an InMobiBanner; any other type throws ClassCastException
        // before the callback is reached.
        super.onAdLoadFailed((InMobiBanner) obj, inMobiAdRequestStatus);
        AdManager.AdCallback2 adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdLoadFailed(inMobiAdRequestStatus.getMessage());
        }
    }

    @Override // com.inmobi.ads.listeners.BannerAdEventListener
    public final void onAdLoadSucceeded(Object obj, AdMetaInfo adMetaInfo) {
        Intrinsics.checkNotNullParameter(obj, "inMobiBanner");
        Intrinsics.checkNotNullParameter(adMetaInfo, "adMetaInfo");
        super.onAdLoadSucceeded((InMobiBanner) obj, adMetaInfo);
        AdManager.AdCallback2 adEventListener = this.listener;
        if (adEventListener != null) {
            // The callback receives the raw banner object, not the AdMetaInfo.
            adEventListener.onAdLoaded(obj);
        }
    }
}
