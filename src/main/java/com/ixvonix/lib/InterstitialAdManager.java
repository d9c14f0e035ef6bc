/*
 * Manages one AppLovin MAX interstitial ad: load builds the ad for an activity and ad unit, loadAd
 * requests it, show displays it and isReady reports whether it can be shown. A single listener
 * made in the constructor logs request, show and click analytics under "Inter" plus the unit's
 * place suffix. That listener also retries failed loads with a doubling delay and reloads after
 * the ad is hidden while autoReload is set. load must run before loadAd or show, which throw while
 * interstitialAd is null. show swaps in a ShowCallbackAdapter, so later events for that ad go to
 * the caller's callback instead.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.os.Handler;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager extends AdController2 {
    public final String adUnitId;
    public boolean autoReload;
    public final MaxAdListener adListener;

    public MaxInterstitialAd interstitialAd;
    public double retryAttempts;

    /**
     * Returns early in two cases: a ready ad already tied to this activity is reused, and a blank
     * ad unit leaves the current ad untouched. Otherwise the old ad is destroyed before its
     * replacement is made, and loadedAdUnitId records the unit in use.
     */
    public final void load(Activity activity, String adUnit) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        // A ready ad that already belongs to this activity is kept.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady() && Intrinsics.areEqual(maxInterstitialAd.getActivity(), activity)) {
            return;
        }
        if (StringUtils.isBlank(adUnit)) {
            return;
        }
        if (maxInterstitialAd != null) {
            maxInterstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(adUnit, activity);
        this.loadedAdUnitId = adUnit;

        interstitialAd.setListener(adListener);
        interstitialAd.setRevenueListener(RevenueListenerProvider.getPaidEventListener());

        DTBAdRequest adRequest = new DTBAdRequest();
        String amazonSlotUuid = "";
        if (amazonSlotUuid.length() == 0) {
            loadAd();
            return;
        }
        // A DTB interstitial bid request is sent with a DtbLoadListener for this manager, in place
        // of the direct loadAd call.
        adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(amazonSlotUuid));
        adRequest.loadAd(new DtbLoadListener(this));
    }

    public final void loadAd() {
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        maxInterstitialAd.loadAd();
        if (DebugFlags2.enabled) {
            AdLogger.log("in " + getLogTag());
        }
    }

    @Override
    public final void show(AdManager.AdCallback2 callback) {
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        // The adapter replaces adListener on this ad, so after a show the retry and reload logic
        // no longer receives its events until load builds a new ad.
        maxInterstitialAd.setListener(new ShowCallbackAdapter(callback));
        MaxInterstitialAd maxInterstitialAd2 = this.interstitialAd;
        if (maxInterstitialAd2 != null) {
            maxInterstitialAd2.showAd();
            if (DebugFlags2.enabled) {
                AdLogger.log("in " + getLogTag());
            }
            String amazonReqLatency = "";
            if (amazonReqLatency.length() != 0) {
                DebugLog.print(amazonReqLatency);
            }
            String bidToken = "";
            if (bidToken.length() != 0) {
                DebugLog.print(bidToken);
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
        throw null;
    }

    @Override
    public final boolean isReady() {
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd == null) {
            return false;
        }
        if (maxInterstitialAd != null) {
            return maxInterstitialAd.isReady();
        }
        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
        throw null;
    }

    public InterstitialAdManager(String adUnitId) {
        this.adUnitId = adUnitId;
        // Reloading after the ad is closed is on by default.
        this.autoReload = true;
        this.adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Intrinsics.checkNotNullParameter(ad, "maxAd");
                // Resetting the count means the next failure after a success waits only 2 seconds
                // again.
                retryAttempts = 0.0;
                String placePrefix = "Inter";
                String placeSuffix = AdConfig.getPlaceSuffix(adUnitId);
                if (placeSuffix != null) {
                    // The request event is skipped when the ad unit has no place suffix; the same
                    // holds for the show and click events.
                    Analytics.logEvent(BundleUtils.bundleOf("result", "success", "adType", "max"), EventNames.join(placePrefix, placeSuffix, "_Request"));
                }
            }

            @Override
            public void onAdLoadFailed(String failedUnitId, MaxError error) {
                retryAttempts++;
                // Retries back off exponentially: 2^attempts seconds.
                long delaySeconds = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, retryAttempts));
                // The delay is in milliseconds for postDelayed: attempts 1, 2 and 3 give 2000,
                // 4000 and 8000 ms. The no-argument Handler posts to the calling thread's Looper,
                // so this callback needs to run on a thread that has one.
                new Handler().postDelayed(new DelayedRefresh(InterstitialAdManager.this, 23), delaySeconds);
                String placePrefix = "Inter";
                String placeSuffix = AdConfig.getPlaceSuffix(adUnitId);
                if (placeSuffix != null) {
                    Analytics.logEvent(BundleUtils.bundleOf("result", "fail", "adType", "max"), EventNames.join(placePrefix, placeSuffix, "_Request"));
                }
                if (DebugFlags2.enabled) {
                    AdLogger.log("in " + getLogTag());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                String placePrefix = "Inter";
                String placeSuffix = AdConfig.getPlaceSuffix(adUnitId);
                if (placeSuffix != null) {
                    Analytics.logEvent(BundleUtils.bundleOf("adType", "max"), EventNames.join(placePrefix, placeSuffix, "_Show"));
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (autoReload) {
                    loadAd();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                String placePrefix = "Inter";
                String placeSuffix = AdConfig.getPlaceSuffix(adUnitId);
                if (placeSuffix != null) {
                    Analytics.logEvent(BundleUtils.bundleOf("adType", "max"), EventNames.join(placePrefix, placeSuffix, "_Click"));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A failed display triggers an immediate reload with no backoff delay.
                loadAd();
            }
        };
    }
}
