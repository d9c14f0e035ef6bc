/*
 * Handles a loaded native ad. When ads are disabled, it notifies the owner and reports failure
 * instead of delivering the ad. Otherwise it can cache the ad under its unit id, mark that unit
 * LOADED, attach the shared paid-event listener and hand the ad to the optional callback.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
   public final boolean cacheEnabled;
   /**
    * Fixed at false, so only AdFlags.adsEnabled decides which branch runs.
    */
   public final boolean cancelled = false;
   public final String adUnitId;
   public final AdManager.AdCallback2 listener;
   public final AdManager owner;

   public NativeAdLoadListener(AdManager owner, AdManager.AdCallback2 listener, boolean cacheEnabled, String adUnitId) {
      this.owner = owner;
      this.listener = listener;
      this.cacheEnabled = cacheEnabled;
      this.adUnitId = adUnitId;
   }

   public final void onNativeAdLoaded(@NonNull NativeAd ad) {
      // In the disabled branch the ad is neither cached nor attached to a listener, and the
      // callback gets the message "Ad Not Enabled".
      if(!this.cancelled && !AdFlags.adsEnabled) {
         this.owner.onAdsDisabled();
         AdManager.AdCallback2 callback = this.listener;
         if(callback != null) {
            callback.onAdLoadFailed("Ad Not Enabled");
         }

      } else {
         if(this.cacheEnabled) {
            // Only the loadStates update runs under AdManager.LOCK. The nativeAds put happens
            // before the lock is taken.
            this.owner.nativeAds.put(this.adUnitId, ad);
            synchronized(AdManager.LOCK) {
               this.owner.loadStates.put(this.adUnitId, AdManager.LoadState.LOADED);
            }
         }

         ad.setOnPaidEventListener(AdFlags.paidEventListener);
         AdManager.AdCallback2 callback = this.listener;
         if(callback != null) {
            callback.onAdLoaded(ad);
         }
      }
   }
}
