/*
 * Wraps an AppLovin MAX rewarded ad for one ad unit. load reuses a ready ad only if it is bound to
 * the same activity; otherwise it gets a MaxRewardedAd, attaches load and revenue listeners and
 * starts loading. show replaces the listener with a show callback before it displays the ad.
 * isLoaded reports the SDK's ready flag.
 */
package com.ixvonix.lib;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxRewardedAd;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdWrapper extends FullscreenAd {
   public MaxRewardedAd rewardedAd;

   public RewardedAdWrapper(String ad) {
      super(ad);
   }

   @Override
   public final void loadAd(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // onLoadStarted is called even if rewardedAd is null.
      this.onLoadStarted();
      MaxRewardedAd ad = this.rewardedAd;
      if (ad != null) {
         ad.loadAd();
      }

   }

   @Override
   public final void load(Activity activity, AdManager.AdCallback2 callback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (this.isLoaded()) {
         MaxRewardedAd ad = this.rewardedAd;
         // A ready ad is reused only for the activity it was created with; a different activity
         // gets a new instance below.
         if (Intrinsics.areEqual(ad != null ? ad.getActivity() : null, activity)) {
            if (callback != null) {
               callback.onAdLoaded(this.rewardedAd);
            }
            return;
         }
      }

      // A blank unit id fails at once through the callback, without calling the SDK.
      if (StringUtils.isBlank(this.adUnitId)) {
         if (callback != null) {
            callback.onAdLoadFailed("ad id is blank");
         }
         return;
      }

      MaxRewardedAd instance = MaxRewardedAd.getInstance(this.adUnitId, activity);
      // The load listener sends success and failure back to this wrapper; show later replaces it.
      instance.setListener(new RewardedLoadCallback(activity, callback, this));
      instance.setRevenueListener(RevenueListenerProvider.getPaidEventListener());
      this.rewardedAd = instance;
      this.loadAd(activity);
   }

   @Override
   public final void show(FragmentActivity activity, AdManager.AdCallback2 callback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      MaxRewardedAd ad = this.rewardedAd;
      if (ad != null) {
         // From here on, events go to MaxRewardedShowCallback. onShown runs right after showAd,
         // without waiting for the ad to display.
         ad.setListener(new MaxRewardedShowCallback(activity, callback, this));
         ad.showAd();
         this.onShown();
      }

   }

   @Override
   public final boolean isLoaded() {
      MaxRewardedAd ad = this.rewardedAd;
      boolean loaded;
      // If no ad was ever created, this returns false.
      if (ad != null) {
         loaded = ad.isReady();
      } else {
         loaded = false;
      }

      return loaded;
   }
}
