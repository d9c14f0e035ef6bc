/*
 * The MAX listener used while a rewarded ad loads. On success it passes the ad to the callback,
 * resets the owner's retry counter and reports a Loaded state to LoggerHolder.callback if one is
 * set. On failure it hands the SDK message to the owner's onLoadFailed. Display, reward, hide and
 * click events are ignored here.
 */
package com.ixvonix.lib;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public final class RewardedLoadCallback implements MaxRewardedAdListener {
   public final Activity activity;
   public final AdManager.AdCallback2 callback;
   public final RewardedAdWrapper owner;

   public RewardedLoadCallback(Activity activity, AdManager.AdCallback2 callback, RewardedAdWrapper owner) {
      this.owner = owner;
      this.activity = activity;
      this.callback = callback;
   }

   public void onRewardedVideoStarted(MaxAd ad) {
   }

   public void onRewardedVideoCompleted(MaxAd ad) {
   }

   public void onUserRewarded(MaxAd ad, MaxReward reward) {
   }

   public void onAdLoaded(MaxAd ad) {
      AdManager.AdCallback2 callback = this.callback;
      if (callback != null) {
         callback.onAdLoaded(ad);
      }

      // Setting retryAttempt back to 0 means the next failure counts again from zero.
      this.owner.retryAttempt = 0.0D;
      AdStateListener logger = LoggerHolder.callback;
      if (logger != null) {
         logger.onStateChanged(this.owner.adUnitId, AdState.Loaded);
      }

   }

   public void onAdDisplayed(MaxAd ad) {
   }

   public void onAdHidden(MaxAd ad) {
   }

   public void onAdClicked(MaxAd ad) {
   }

   public void onAdLoadFailed(String adUnitId, MaxError error) {
      String message;
      // A null error gives a null message, which is passed to onLoadFailed unchanged.
      if (error != null) {
         message = error.getMessage();
      } else {
         message = null;
      }

      // The adUnitId argument is not used; the owner relies on its own state.
      this.owner.onLoadFailed(this.activity, message, this.callback);
   }

   public void onAdDisplayFailed(MaxAd ad, MaxError error) {
   }
}
