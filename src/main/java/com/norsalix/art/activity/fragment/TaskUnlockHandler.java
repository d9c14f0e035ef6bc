/*
 * Answers the unlock reward loading dialog's callbacks for one painting task on the ranking
 * screen. It checks whether an unlock ad is ready, preloads ads, spends an ad ticket or diamonds,
 * and shows the rewarded ad. The path is chosen by the maxSource flag and by whether the "unlock"
 * slot is a max source: one path uses AdConfig placements, the other uses AdManager. Unlock
 * results reach the listener through handleTaskUnlocked, through setTaskUnlocked, or through the
 * ad callback objects built here. While an ad is not yet ready, a RankingAdWaitTimer kept in the
 * fragment's countDownTimer field polls for it and the loading indicator is shown.
 */
package com.norsalix.art.activity.fragment;

import android.content.Intent;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.PurchaseViewModel;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class TaskUnlockHandler implements UnlockRewardLoadingDialog.RewardCallback {
   public final TaskClickListener listener;
   public final PaintingTaskBrief brief;
   public final RankingFragment fragment;
   public final FragmentActivity activity;
   public final FragmentManager fragmentManager;

   public TaskUnlockHandler(TaskClickListener listener,
      PaintingTaskBrief paintingTaskBrief, RankingFragment rankingFragment, int position,
      String source, FragmentActivity fragmentActivity, FragmentManager fragmentManager) {
      this.listener = listener;
      this.brief = paintingTaskBrief;
      this.fragment = rankingFragment;
      this.activity = fragmentActivity;
      this.fragmentManager = fragmentManager;
   }

   @Override
   public final void onAdRequested() {
      // The promotion store opens only when in-app diamond purchases are enabled; otherwise the
      // request does nothing.
      if(PromotionStoreDialog.Factory.isIabDiamondEnabled(this.activity)) {
         PromotionStoreDialog.Factory.newInstance("purchase").show(this.fragmentManager, "promotion_store_dialog");
      }
   }

   @Override
   public final void onUnlockAllRequested() {
      // Starting an activity from a fragment that is not added would throw, so the request is
      // dropped. The result returns to the fragment under request code 102.
      if(this.fragment.isAdded()) {
         Intent intent = ChristmasPromotionActivity.IntentFactory.createIntent(this.activity, false, null, null, "unlock_all");
         safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(this.fragment, intent, 102);
      }
   }

   @Override
   public final boolean isAdLoaded() {
      boolean consumed;
      // With ad tickets enabled, one ticket is consumed. Otherwise spendDiamonds is called with a
      // cost of zero. Either call's boolean result decides the outcome.
      if(AppConfig.enableAdTicket) {
         PurchaseViewModel adTicketViewModel = this.fragment.adTicketViewModel;
         consumed = adTicketViewModel.consumeTicket();
      } else {
         DiamondViewModel diamondViewModel = this.fragment.diamondViewModel;
         consumed = diamondViewModel.spendDiamonds(0);
      }

      if(consumed) {
         // This path passes true, while the ad reward paths pass false. The logged event name is
         // the listener's key for this task.
         this.listener.setTaskUnlocked(this.brief.getId(), true);
         String taskKey = this.listener.getTaskKey(this.brief);
         AdEvents.logEvent(taskKey);
      }

      return consumed;
   }

   @Override
   public final boolean isAdReady(boolean maxSource) {
      boolean ready;
      // On the max-source path, readiness needs an attached activity, the "unlock" slot set as a
      // max source and a ready unlock placement. If any of these is missing, the result is false.
      if(maxSource) {
         FragmentActivity activity = this.listener.fragment.getActivity();
         ready = false;
         if(activity != null) {
            if(AdConfig.isMaxSource("unlock")) {
               ready = AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations);
            }
         }
      } else {
         // For other sources, the listener decides readiness.
         ready = this.listener.isUnlockAvailable();
      }

      return ready;
   }

   @Override
   public final void onAdNearlyReady(boolean maxSource) {
      FragmentActivity activity;
      // The max-source path preloads only when the unlock slot is a max source; otherwise it does
      // nothing.
      if(maxSource) {
         activity = this.listener.fragment.getActivity();
         if(activity != null) {
            if(AdConfig.isMaxSource("unlock")) {
               AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
         }
      } else {
         activity = this.listener.fragment.getActivity();
         if(activity != null) {
            // On the other path, a max-source slot is loaded through AdManager, and any other slot
            // is preloaded through the placement list.
            if(AdConfig.isMaxSource("unlock")) {
               AdManager.loadAd(activity, "unlock");
            } else {
               AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
         }
      }
   }

   @Override
   public final void onAnimationFinished() {
      TaskClickListener.handleTaskUnlocked(this.listener, this.brief);
   }

   @Override
   public final void onRemoveAdPurchased() {
      TaskClickListener.handleTaskUnlocked(this.listener, this.brief);
   }

   @Override
   public final void onRewardResult(boolean maxSource) {
      // The max-source branch shows the placement ad only when the slot is a max source, and
      // UnlockAdResultListener receives the reward and close events.
      if(maxSource) {
         TaskClickListener listener = this.listener;
         PaintingTaskBrief brief = this.brief;
         FragmentActivity activity = listener.fragment.getActivity();
         if(activity != null) {
            if(AdConfig.isMaxSource("unlock")) {
               AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, new UnlockAdResultListener(listener.fragment, listener, brief));
            }
         }
      } else {
         TaskClickListener listener = this.listener;
         PaintingTaskBrief brief = this.brief;
         FragmentActivity activity = listener.fragment.getActivity();
         if(activity != null) {
            if(AdConfig.isMaxSource("unlock")) {
               // The remote config flag chooses between a rewarded ad and the plain unlock dialog.
               if(FirebaseRemoteConfigManager.Companion.getInstance(activity).isRewardedUnlockEnabled()) {
                  RankingUnlockRunnable runnable = new RankingUnlockRunnable(listener, brief, listener.fragment, activity);
                  // A ready ad is shown at once with the runnable. Otherwise a load starts and the
                  // timer polls until the ad is ready.
                  if(AdManager.isAdReady("unlock")) {
                     AdManager.showAd("unlock", runnable);
                  } else {
                     AdManager.loadAd(activity, "unlock");
                     // wait for the ad, checking every tenth of the 7 second window
                     long interval = 7000L / 10;
                     listener.fragment.countDownTimer = new RankingAdWaitTimer(listener.fragment, runnable, activity, interval);
                     CountDownTimer timer = listener.fragment.countDownTimer;
                     if(timer != null) {
                        timer.start();
                     }

                     // The loading indicator is shown only on this waiting path. The ad listeners
                     // in this package hide it when the ad closes.
                     listener.fragment.setLoadingAdVisible(true);
                  }
               } else {
                  listener.showUnlockDialog(activity, brief);
               }
            } else {
               // When the slot is not a max source, the placement ad is shown with
               // UnlockRetryAdListener, which handles reward and close the same way as
               // UnlockAdResultListener.
               AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, new UnlockRetryAdListener(listener.fragment, listener, brief));
            }
         }
      }
   }


   /**
    * Logs the call and passes the intent to BrandSafetyUtils.detectAdClick, then starts the
    * activity for a result from the fragment. A null intent returns early without starting
    * anything.
    */
   public static void safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1 (Fragment fragment, Intent intent, int requestCode) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
      if (intent == null) {
         return;
      }

      BrandSafetyUtils.detectAdClick(intent, "bolts");
      fragment.startActivityForResult(intent, requestCode);
   }

}
