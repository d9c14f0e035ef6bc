/*
 * Reports PubMatic OpenWrap banner results to an AdManager.AdCallback2, tagged with the ad unit id
 * given at construction. Both handlers log the unit id when ActivityHolder.debug is set. Success
 * hands the banner view to the callback, and failure hands it a message. With a null callback,
 * only the log line is produced.
 */
package com.norsalix.art.ad;

import com.ixvonix.lib.ActivityHolder;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.common.POBError;
import com.ixvonix.lib.AdLogger;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AssertUtils;
import com.ixvonix.lib.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PubBannerListener extends POBBannerView.POBBannerViewListener {
    /**
     * Used only for log and error text; it is not passed to the SDK here.
     */
    public final String adUnitId;
    public final AdManager.AdCallback2 listener;

    public PubBannerListener(AdManager.AdCallback2 adRequestCallback, String str) {
        this.adUnitId = str;
        this.listener = adRequestCallback;
    }

    @Override
    public final void onAdReceived(POBBannerView adDestroyable) {
        Intrinsics.checkNotNullParameter(adDestroyable, "p0");
        if (ActivityHolder.debug) {
            AdLogger.log(StringUtils.newBuilder("pub banner ").append(this.adUnitId).toString());
        }
        // Never taken: the checked string is empty.
        if ("".length() != 0) {
            AssertUtils.fail("");
        }
        if ("".length() != 0) {
            AssertUtils.fail("");
        }
        AdManager.AdCallback2 adEventListener = this.listener;
        if (adEventListener != null) {
            // The banner view handed to this callback is reported as the loaded ad.
            adEventListener.onAdLoaded(adDestroyable);
        }
    }

    @Override
    public final void onAdFailed(POBBannerView adDestroyable, POBError error) {
        Intrinsics.checkNotNullParameter(adDestroyable, "p0");
        Intrinsics.checkNotNullParameter(error, "p1");
        if (ActivityHolder.debug) {
            AdLogger.log(StringUtils.newBuilder("pub banner ").append(this.adUnitId).toString());
        }
        AdManager.AdCallback2 adEventListener = this.listener;
        if (adEventListener != null) {
            // For example, unit "u1" with error message "timeout" gives "pub u1, err:timeout".
            adEventListener.onAdLoadFailed(StringUtils.newBuilder("pub ").append(this.adUnitId).append(", err:").append(error.getErrorMessage()).toString());
        }
    }
}
