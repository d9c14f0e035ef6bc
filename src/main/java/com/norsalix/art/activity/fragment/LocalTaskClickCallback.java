/*
 * Reward callback for the unlock dialog on the local task list, combining the task click listener,
 * the fragment and its activity. The dialog's flag chooses between an ad shown through AdConfig
 * with a reward callback and a regular path that, for the Max source, either shows or waits for
 * the "unlock" ad through AdManager or falls back to the listener's reward video. isAdLoaded
 * spends a ticket or zero diamonds and records the shown enter ad, and the animation and remove-ad
 * hooks start painting the task. Each branch that calls AdConfig or AdManager first requires the
 * listener's fragment to have an activity.
 */
package com.norsalix.art.activity.fragment;

import android.content.Intent;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class LocalTaskClickCallback implements UnlockRewardLoadingDialog.RewardCallback {

   public final LocalTaskListFragment.TaskClickListener clickListener;
   public final PaintingTaskBrief task;
   public final LocalTaskListFragment fragment;
   public final FragmentActivity activity;
   public final FragmentManager fragmentManager;

   public LocalTaskClickCallback(LocalTaskListFragment.TaskClickListener onAdUnlockedService, PaintingTaskBrief paintingTaskBrief,
                                 LocalTaskListFragment localTaskListFragment, FragmentActivity fragmentActivity,
                                 FragmentManager fragmentManager) {
      this.clickListener = onAdUnlockedService;
      this.task = paintingTaskBrief;
      this.fragment = localTaskListFragment;
      this.activity = fragmentActivity;
      this.fragmentManager = fragmentManager;
   }

   @Override
   public final void onAdRequested() {
      // Shows the store dialog only when isIabDiamondEnabled allows it for the activity; otherwise
      // the request does nothing.
      if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
         PromotionStoreDialog.Factory.newInstance("purchase").show(fragmentManager, "promotion_store_dialog");
      }
   }

   @Override
   public final void onUnlockAllRequested() {
      // Starting an activity from a fragment that is not attached throws, so the promotion is
      // launched only while the fragment is added; 102 is the request code the fragment sees with
      // the result.
      if (fragment.isAdded()) {
         LocalTaskListFragment localTaskListFragment = fragment;
         safedkStartActivityForResult(localTaskListFragment,
               ChristmasPromotionActivity.IntentFactory.createIntent(activity, false, null, null, "unlock_all"),
               102);
      }
   }

   @Override
   public final void onRewardResult(boolean z) {
      if (z) {
         LocalTaskListFragment.TaskClickListener taskClickListener = clickListener;
         FragmentActivity fragmentActivity = taskClickListener.fragment.getActivity();
         // With a non-Max source, or no activity, the ad path does nothing.
         if (fragmentActivity != null && AdConfig.isMaxSource("unlock")) {
            AdConfig.showAd(fragmentActivity, "unlock", PaintingTaskListFragment.unlockAdLocations,
                  new LocalTaskRewardCallback(taskClickListener.fragment, taskClickListener, task));
         }
      } else {
         LocalTaskListFragment.TaskClickListener taskClickListener = clickListener;
         FragmentActivity fragmentActivity = taskClickListener.fragment.getActivity();
         if (fragmentActivity != null) {
            if (AdConfig.isMaxSource("unlock")) {
               // Direct reward unlock shows the "unlock" ad at once when it is ready; otherwise it
               // starts a load and a LocalTaskUnlockTimer with a 700 ms interval, stored on the
               // fragment, and shows the loading view while waiting.
               if (FirebaseRemoteConfigManager.Companion.getInstance(fragmentActivity).isDirectRewardUnlockEnabled()) {
                  LocalTaskListFragment.TaskClickListener taskClickListener2 = clickListener;
                  PaintingTaskBrief paintingTaskBrief = task;
                  LocalTaskUnlockCallback localTaskUnlockCallback = new LocalTaskUnlockCallback(taskClickListener2, paintingTaskBrief,
                        taskClickListener2.fragment, fragmentActivity);
                  if (AdManager.isAdReady("unlock")) {
                     AdManager.showAd("unlock", localTaskUnlockCallback);
                  } else {
                     AdManager.loadAd(fragmentActivity, "unlock");
                     LocalTaskListFragment fragment = taskClickListener2.fragment;
                     // The timer is read back from the fragment field before starting, so the one
                     // started is the one the fragment holds.
                     fragment.countDownTimer = new LocalTaskUnlockTimer(fragment, localTaskUnlockCallback, fragmentActivity, 700L);
                     CountDownTimer countDownTimer = taskClickListener2.fragment.countDownTimer;
                     if (countDownTimer != null) {
                        countDownTimer.start();
                     }
                     LocalTaskListFragment.setLoadingAdVisible(taskClickListener2.fragment, true);
                  }
               } else {
                  // The Max source with direct reward unlock turned off hands over to the
                  // listener's reward video flow.
                  taskClickListener.showRewardVideoUnlock(fragmentActivity, task);
               }
            } else {
               // Non-Max sources always go through AdConfig.showAd with the alternate reward
               // callback.
               AdConfig.showAd(fragmentActivity, "unlock", PaintingTaskListFragment.unlockAdLocations,
                     new LocalTaskRewardCallbackAlt(taskClickListener.fragment, taskClickListener, task));
            }
         }
      }
   }

   @Override
   public final boolean isAdReady(boolean z) {
      if (z) {
         LocalTaskListFragment.TaskClickListener taskClickListener = clickListener;
         FragmentActivity fragmentActivity = taskClickListener.fragment.getActivity();
         if (fragmentActivity != null) {
            // The ad path is ready only with an activity, the Max source and at least one unlock
            // ad location ready; every other case returns false.
            if (AdConfig.isMaxSource("unlock")) {
               return AdConfig.isAnyAdReady(fragmentActivity, PaintingTaskListFragment.unlockAdLocations);
            }
         }
         return false;
      }
      // The regular path defers to canShowAdUnlock.
      return clickListener.canShowAdUnlock();
   }

   @Override
   public final boolean isAdLoaded() {
      boolean isAdAvailable;
      // Ticket mode consumes one ticket, otherwise spendDiamonds(0) decides; on success the enter
      // ad is marked shown and the task's unlock key is logged as an event.
      if (AppConfig.enableAdTicket) {
         isAdAvailable = fragment.adTicketViewModel.consumeTicket();
      } else {
         isAdAvailable = fragment.diamondViewModel.spendDiamonds(0);
      }

      if (isAdAvailable) {
         clickListener.saveShownEnterAd(task.getId(), true);

         Analytics.logEvent(clickListener.getUnlockKey(task));
      }
      return isAdAvailable;
   }

   @Override
   public final void onAdNearlyReady(boolean z) {
      if (z) {
         LocalTaskListFragment.TaskClickListener taskClickListener = clickListener;
         FragmentActivity fragmentActivity = taskClickListener.fragment.getActivity();
         if (fragmentActivity != null) {
            // The ad path preloads only for the Max source; with other sources it does nothing.
            if (AdConfig.isMaxSource("unlock")) {
               AdConfig.preloadAds(fragmentActivity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
         }
      } else {
         LocalTaskListFragment.TaskClickListener taskClickListener = clickListener;
         FragmentActivity fragmentActivity = taskClickListener.fragment.getActivity();
         if (fragmentActivity != null) {
            // The regular path loads the single "unlock" ad for Max, and preloads across the
            // unlock ad locations otherwise.
            if (AdConfig.isMaxSource("unlock")) {
               AdManager.loadAd(fragmentActivity, "unlock");
            } else {
               AdConfig.preloadAds(fragmentActivity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
         }
      }
   }

   @Override // com.ixvonix.lib.UnlockRewardLoadingDialog.RewardCallback
   public final void onAnimationFinished() {
      LocalTaskListFragment.startPaintingTask(fragment, task);
   }

   @Override
   public final void onRemoveAdPurchased() {
      LocalTaskListFragment localTaskListFragment = fragment;
      LocalTaskListFragment.startPaintingTask(localTaskListFragment, task);
   }

   // Reports the intent to SafeDK's brand safety check before starting it.
   public static void safedkStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
      // A null intent returns before reporting or starting anything.
      if (intent == null) {
         return;
      }
      BrandSafetyUtils.detectAdClick(intent, "bolts");
      fragment.startActivityForResult(intent, requestCode);
   }
}
