/*
 * Forwards AdMob ad events to an optional AdManager.AdCallback2 and adds two side effects on the
 * AdCallbacks manager. After an impression it can ask the manager to load a fresh ad. After a load
 * failure it can drop the ad unit from the manager's pending set, holding the shared
 * AdCallbacks.lock while it does so. Each forwarding method calls super first and skips the
 * callback when listener is null.
 */
package com.ixvonix.lib;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobListener extends AdListener {
   public final AdManager.AdCallback2 listener;
   public final boolean removeOnFail;
   public final String adUnitId;
   public final boolean autoReload;
   public final Context context;
   public final AdCallbacks manager;

   /**
    * The listener may be null, since every event checks it before use. The context, ad unit and
    * autoReload flag are kept so a reload can be requested later.
    */
   public AdMobListener(AdCallbacks manager, DefaultAdCallback listener, boolean removeOnFail, String adUnitId, boolean autoReload, Context context) {
      super();
      this.manager = manager;
      this.listener = listener;
      this.removeOnFail = removeOnFail;
      this.adUnitId = adUnitId;
      this.autoReload = autoReload;
      this.context = context;
   }

   public void onAdImpression() {
      super.onAdImpression();
      AdManager.AdCallback2 callback = this.listener;
      if (callback != null) {
         callback.onAdImpression();
      }

      // The reload passes this listener's context, ad unit and autoReload flag back to the
      // manager, so the new load keeps reloading in the same way.
      if (this.autoReload) {
         this.manager.loadAd(this.context, this.adUnitId, null, this.autoReload, 3, false, true);
      }

   }

   public void onAdClicked() {
      super.onAdClicked();
      AdManager.AdCallback2 callback = this.listener;
      if (callback != null) {
         callback.onAdClicked();
      }

   }

   public void onAdClosed() {
      super.onAdClosed();
      AdManager.AdCallback2 callback = this.listener;
      if (callback != null) {
         callback.onAdClosed();
      }

   }

   public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      super.onAdFailedToLoad(loadAdError);
      if (this.removeOnFail) {
         // The pending set belongs to the manager, so it is changed only under AdCallbacks.lock.
         synchronized(AdCallbacks.lock) {
            this.manager.pendingAdUnitIds.remove(this.adUnitId);
         }
      }

      AdManager.AdCallback2 callback = this.listener;
      if (callback != null) {
         // The message carries the numeric code from LoadAdError.getCode().
         callback.onAdLoadFailed("admob has Failed, errorCode: " + loadAdError.getCode());
      }

      if (AdFlags.debugMode) {
         AdLogger.log("nt " + this.adUnitId);
      }

   }

   public void onAdLoaded() {
      // A successful load is not forwarded to listener; only the base class sees it.
      super.onAdLoaded();
   }

   public void onAdOpened() {
      super.onAdOpened();
      AdManager.AdCallback2 callback = this.listener;
      if (callback != null) {
         callback.onAdOpened();
      }

   }
}
