/*
 * Listens to a MAX banner view and reports only load results to an AdManager.AdCallback2; the
 * click, expand, collapse, display and hide handlers just check their arguments for null. Both
 * load handlers first drop the event when the stored context is no longer alive, log when
 * ActivityHolder.debug is set, and then call the callback if one was given. On success the
 * callback gets the MaxAdView passed to the constructor rather than the MaxAd, so the caller
 * receives the view it can place.
 */
package com.norsalix.art.ad;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.ixvonix.lib.ActivityHolder;
import com.ixvonix.lib.ActivityUtils;
import com.ixvonix.lib.AdLogger;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AssertUtils;
import com.ixvonix.lib.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MaxBannerListener implements MaxAdViewAdListener {
    /**
     * Reported to the callback on success in place of the MaxAd.
     */
    public final MaxAdView adView;
    public final Context context;
    public final AdManager.AdCallback2 listener;

    public MaxBannerListener(Context context, AdManager.AdCallback2 adRequestCallback, MaxAdView maxAdView) {
        this.context = context;
        this.listener = adRequestCallback;
        this.adView = maxAdView;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
        Intrinsics.checkNotNullParameter(maxError, "error");
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        Intrinsics.checkNotNullParameter(str, "adUnitId");
        Intrinsics.checkNotNullParameter(maxError, "error");
        // Once the activity behind the context is gone, the failure is dropped and the callback
        // never hears of it.
        if (!ActivityUtils.isAlive(this.context)) {
            return;
        }
        if (ActivityHolder.debug) {
            AdLogger.log("max banner " + str);
        }
        AdManager.AdCallback2 adEventListener = this.listener;
        if (adEventListener != null) {
            // For example, unit "abc" yields "max abc, err:" followed by the MaxError's string
            // form.
            adEventListener.onAdLoadFailed("max " + str + ", err:" + maxError);
        }
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "ad");
        if (!ActivityUtils.isAlive(this.context)) {
            return;
        }
        if (ActivityHolder.debug) {
            AdLogger.log(StringUtils.newBuilder("max banner ").append(maxAd.getAdUnitId()).toString());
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
            adEventListener.onAdLoaded(this.adView);
        }
    }
}
