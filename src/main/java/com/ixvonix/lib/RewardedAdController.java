/*
 * Wraps one AppLovin MAX rewarded ad for a single placement: initAd creates and loads the ad for
 * an activity, show displays it, and an internal MaxRewardedAdListener turns SDK callbacks into
 * AdManager.AdCallback2 calls on the current listener. Each SDK event is also logged to Analytics
 * under a name built from "RV", the placement's suffix and a stage, skipped when AdConfig has no
 * suffix for the placement. Failed loads are retried with a growing delay, and the reward is
 * tracked between onUserRewarded and onAdHidden so the close event can say whether the user was
 * rewarded. initAd must run before show, loadAd or setListener, which throw while rewardedAd is
 * unset.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.norsalix.art.PaintingApplication;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdController extends AdController2 {

    /**
     * Key passed to AdConfig.getPlaceSuffix to name this controller's analytics events.
     */
    public final String placement;
    public MaxRewardedAd rewardedAd;
    public AdManager.AdCallback2 listener;
    /**
     * Consecutive load failures; reset to 0 on a successful load and used as the exponent of the
     * retry delay.
     */
    public double retryCount;
    /**
     * When true, an ad dismissed by the user triggers a fresh load; it starts false and this class
     * never sets it.
     */
    public boolean reloadOnHide;
    public final MaxRewardedAdListener adListener = new MaxRewardedAdListener() {
        // Set when the user earns the reward, then read and cleared in onAdHidden to pick the
        // rewarded or not-rewarded close event.
        private boolean rewardGranted;

        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            rewardGranted = true;
            if (listener != null) {
                listener.onRewarded(1, "video");
            }

            String str = AdConfig.instance.getPlaceSuffix(placement);
            if (str != null) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf("adType", "max"),
                        EventNameBuilder.build("RV", str, "_Finish"));
            }
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            retryCount = 0;
            if (listener != null) {
                listener.onAdLoaded(maxAd);
            }

            String str = AdConfig.instance.getPlaceSuffix(placement);
            if (str != null) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf(
                                "result", "success", "adType", "max"),
                        EventNameBuilder.build("RV", str, "_Request"));
            }
        }

        @Override
        public void onAdLoadFailed(String adUnit, MaxError maxError) {
            // Retry with exponential backoff.
            retryCount += 1;
            // Delay is 2^retryCount seconds: the first failure waits 2 s (2000 ms), the second 4
            // s, the third 8 s.
            long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, (double) retryCount));
            // The no-argument Handler posts to the calling thread's Looper, so the retry
            // ActionRunnable for this controller runs there after the delay.
            new Handler().postDelayed(new ActionRunnable(RewardedAdController.this, 11), millis);

            String str = AdConfig.instance.getPlaceSuffix(placement);
            if (str != null) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf(
                                "result", "fail", "adType", "max"),
                        EventNameBuilder.build("RV", str, "_Request"));
            }

            if (DebugFlags.enabled) {
                AdLogger.log("rv " + getLogTag());
            }
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            if (listener != null) {
                listener.onAdShown();
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            // A display failure reloads at once and reports a close, so the caller's flow ends as
            // if the ad had been dismissed without a reward.
            loadAd();
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            if (reloadOnHide) {
                loadAd();
            }

            if (listener != null) {
                listener.onAdClosed();
            }

            String str = AdConfig.instance.getPlaceSuffix(placement);
            if (str == null) {
                return;
            }

            // In the not-rewarded branch the flag is already false, so only the rewarded branch
            // needs to clear it.
            if (rewardGranted) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf("adType", "max"),
                        EventNameBuilder.build("RV", str, "_Close_Rewarded"));
                rewardGranted = false;
            } else {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf("adType", "max"),
                        EventNameBuilder.build("RV", str, "_Close_No_Rewarded"));
                return;
            }
        }

        @Override
        public void onRewardedVideoStarted(MaxAd maxAd) {

            String str = AdConfig.instance.getPlaceSuffix(placement);
            if (str != null) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf("adType", "max"),
                        EventNameBuilder.build("RV", str, "_Show"));
            }
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {

            String str = AdConfig.instance.getPlaceSuffix(placement);
            if (str != null) {
                Analytics.INSTANCE.logEvent(
                        BundleUtils.bundleOf("adType", "max"),
                        EventNameBuilder.build("RV", str, "_Click"));
            }
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd maxAd) {
        }
    };

    public RewardedAdController(String str) {
        this.placement = str;
    }

    @Override
    public void show(AdManager.AdCallback2 listener) {
        // A null listener keeps whichever listener was set before.
        if (listener != null) {
            setListener(listener);
        }

        String str = AdConfig.instance.getPlaceSuffix(placement);
        if (str != null) {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf("adType", "max"),
                    EventNameBuilder.build("RV", str, "_Start_Show"));
        }

        MaxRewardedAd maxRewardedAd = rewardedAd;
        if (maxRewardedAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
            throw null;
        }
        maxRewardedAd.showAd();

        if (DebugFlags.enabled) {
            AdLogger.log("rv " + getLogTag());
        }

        PaintingApplication.AppUtils utils = PaintingApplication.AppUtils;
    }

    @Override
    public boolean isReady() {
        // Returns false instead of throwing when initAd has not yet created an ad, unlike show and
        // loadAd.
        MaxRewardedAd maxRewardedAd = rewardedAd;
        if (maxRewardedAd == null) {
            return false;
        }

        if (maxRewardedAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
            throw null;
        }
        return maxRewardedAd.isReady();
    }

    public void initAd(Activity activity, String adUnit) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        MaxRewardedAd maxRewardedAd = rewardedAd;

        // A new ad object is made when none exists, the current one is not ready, or it belongs to
        // a different activity; for example, a ready ad created for another activity is replaced.
        if ((maxRewardedAd == null || !maxRewardedAd.isReady()) ||
                !Intrinsics.areEqual(rewardedAd.getActivity(), activity)) {

            // An empty ad unit id leaves the controller unchanged, so rewardedAd may stay unset.
            if (!Intrinsics.areEqual(adUnit, "")) {
                MaxRewardedAd instance = MaxRewardedAd.getInstance(adUnit, activity);
                Intrinsics.checkNotNullExpressionValue(instance,
                        "getInstance(adId, activity)");
                rewardedAd = instance;
                loadedAdUnitId = adUnit;

                // Listener and revenue listener are attached before loadAd so the load's callbacks
                // reach adListener.
                instance.setListener(adListener);
                rewardedAd.setRevenueListener(RevenueListenerProvider.getPaidEventListener());
                loadAd();
            }
        }
    }

    public final void loadAd() {
        MaxRewardedAd maxRewardedAd = rewardedAd;
        if (maxRewardedAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
            throw null;
        }

        maxRewardedAd.loadAd();
        if (DebugFlags.enabled) {
            AdLogger.log("rv " + getLogTag());
        }
    }

    public void setListener(AdManager.AdCallback2 listener) {
        // Stores the outside callback and re-attaches adListener to the ad, so SDK events keep
        // flowing through the forwarding listener; throws if rewardedAd is unset.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;

        MaxRewardedAd maxRewardedAd = rewardedAd;
        if (maxRewardedAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
            throw null;
        }
        maxRewardedAd.setListener(adListener);
    }
}
