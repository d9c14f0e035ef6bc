/*
 * Wraps an AdCallback2, passing every event through to it when it is non-null, and adds
 * per-placement show-frequency bookkeeping in PrefsUtils. The bookkeeping runs on one event per
 * format: onRewarded for RewardedAdFormat and onAdClosed for every other format, so a rewarded ad
 * closed without a reward writes nothing. In both cases the write is putInt with 0 and a key built
 * from the placement id.
 */
package com.ixvonix.lib;

public final class AdCallbackWrapper extends AdManager.AdCallback2 {

    /**
     * Delegate for every event; it may be null, in which case only the show-frequency bookkeeping
     * below still runs.
     */
    public final AdManager.AdCallback2 callback;

    public final AdFormat format;

    /**
     * Read when the event fires, not at construction, so the key uses whatever config the holder
     * carries when the ad ends.
     */
    public final AdConfigHolder configHolder;

    public AdCallbackWrapper(AdManager.AdCallback2 adCallback2, AdFormat adFormat, AdConfigHolder adConfigHolder) {
        this.callback = adCallback2;
        this.format = adFormat;
        this.configHolder = adConfigHolder;
    }

    @Override
    public final void onAdClicked() {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdClosed();
        }
        // Non-rewarded formats record their show frequency when closed.
        if (!(this.format instanceof RewardedAdFormat)) {
            AdPlacementConfig config = this.configHolder.config;
            String key;
            // With placementId "home" the key is "AdSystemShowFrequency" followed by "home"; a
            // null placement id produces no key and no write.
            if (config.placementId != null) {
                key = StringUtils.newBuilder("AdSystemShowFrequency").append(config.placementId).toString();
            } else {
                key = null;
            }
            if (key != null) {
                // A null PrefsUtils.INSTANCE skips the write silently, after the delegate has
                // already been notified above.
                PrefsUtils store = PrefsUtils.INSTANCE;
                if (store != null) {
                    store.putInt(0, key);
                }
            }
        }
    }

    @Override
    public final void onAdLoadFailed(String str) {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdLoadFailed(str);
        }
    }

    @Override
    public final void onAdImpression() {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdLoaded(obj);
        }
    }

    @Override
    public final void onAdOpened() {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdOpened();
        }
    }

    @Override
    public final void onRewarded(int i, String str) {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onRewarded(i, str);
        }
        // Rewarded formats record their show frequency once the reward is earned.
        if (this.format instanceof RewardedAdFormat) {
            // Same key derivation and null handling as in onAdClosed; the delegate runs first,
            // then the write.
            AdPlacementConfig config = this.configHolder.config;
            String key;
            if (config.placementId != null) {
                key = StringUtils.newBuilder("AdSystemShowFrequency").append(config.placementId).toString();
            } else {
                key = null;
            }
            if (key != null) {
                PrefsUtils store = PrefsUtils.INSTANCE;
                if (store != null) {
                    store.putInt(0, key);
                }
            }
        }
    }

    @Override
    public final void onAdShown() {
        AdManager.AdCallback2 adCallback2 = this.callback;
        if (adCallback2 != null) {
            adCallback2.onAdShown();
        }
    }
}
