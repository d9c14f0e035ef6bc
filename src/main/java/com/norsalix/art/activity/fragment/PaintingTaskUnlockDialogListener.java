/*
 * Bridge between the unlock loading dialog and the painting task list. The dialog asks this
 * listener whether an ad is ready, asks it to preload, and reports its chosen result and its
 * purchase or animation outcomes. Each request is routed to the task listener, the fragment's view
 * models or AdConfig. On the ad methods, a boolean flag chooses between the unlock ad locations,
 * used only when AdConfig.isMaxSource is true for "unlock", and the listener's own ad unlock
 * methods.
 */
package com.norsalix.art.activity.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.PurchaseViewModel;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class PaintingTaskUnlockDialogListener implements UnlockRewardLoadingDialog.RewardCallback {
    public final PaintingTaskListFragment.TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;
    public final PaintingTaskListFragment taskFragment;
    public final int position;

    public final String taskKey;

    public final FragmentActivity hostActivity;
    public final FragmentManager fragmentManager;

    public PaintingTaskUnlockDialogListener(PaintingTaskListFragment.TaskClickListener taskClickListener,
                                     PaintingTaskBrief paintingTaskBrief,
                                     PaintingTaskListFragment taskListFragment,
                                     int position,
                                     String taskKey,
                                     FragmentActivity fragmentActivity,
                                     FragmentManager fragmentManager) {
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
        this.taskFragment = taskListFragment;
        this.position = position;
        this.taskKey = taskKey;
        this.hostActivity = fragmentActivity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean isAdReady(boolean isRewardTask) {
        if (isRewardTask) {
            FragmentActivity activity = this.taskFragment.getActivity();
            return activity != null && AdConfig.isMaxSource("unlock")
                    && AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations);
        }
        return this.taskClickListener.canShowAdUnlock();
    }

    @Override
    public void onRewardResult(boolean isRewardTask) {
        if (isRewardTask) {
            this.taskClickListener.showRewardedUnlock(this.taskBrief);
        } else {
            this.taskClickListener.showAdUnlock(this.taskBrief);
        }
    }

    @Override
    public void onAdNearlyReady(boolean isRewardTask) {
        if (isRewardTask) {
            FragmentActivity activity = this.taskFragment.getActivity();
            // Preloading is skipped when the fragment is detached or the source check fails, so
            // nothing is requested without an activity.
            if (activity != null && AdConfig.isMaxSource("unlock")) {
                AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
        } else {
            this.taskClickListener.loadAdUnlock();
        }
    }

    @Override
    public boolean isAdLoaded() {
        boolean unlocked;
        if (AppConfig.enableAdTicket) {
            PurchaseViewModel adTicketViewModel = this.taskFragment.purchaseViewModel;
            unlocked = adTicketViewModel.hasTicket();
        } else {
            DiamondViewModel diamondViewModel = this.taskFragment.sharedViewModel;
            unlocked = diamondViewModel.canAfford(0);
        }
        if (unlocked) {
            // Passes true here, whereas the ad-driven unlock calls elsewhere pass false.
            this.taskClickListener.setTaskUnlocked(this.taskBrief, true);
            String unlockKey = this.taskClickListener.getUnlockKey(this.taskBrief);
            AdEvents.logEvent(unlockKey);
        }
        return unlocked;
    }

    @Override
    public void onUnlockAllRequested() {
        // Runs only while the fragment is added, because startActivityForResult on a fragment that
        // is not attached throws. The brief, index and source are saved on the fragment before the
        // launch.
        if (this.taskFragment.isAdded()) {
            this.taskFragment.setPendingBrief(this.taskBrief);
            this.taskFragment.setPendingIndex(this.position);
            this.taskFragment.setPendingSource(this.taskKey);
            Intent intent = ChristmasPromotionActivity.IntentFactory.createIntent(this.hostActivity,
                    false, null, null, "unlock_all");
            startActivityForResultSafely(taskFragment, intent, 102);
        }
    }

    @Override
    public void onAnimationFinished() {
        this.taskClickListener.markTaskDetailOpened(this.taskBrief);
    }

    @Override
    public void onRemoveAdPurchased() {
        // Same action as onAnimationFinished, so either callback opens the detail.
        this.taskClickListener.markTaskDetailOpened(this.taskBrief);
    }

    @Override
    public void onAdRequested() {
        // The store dialog appears only when isIabDiamondEnabled is true; otherwise this request
        // does nothing.
        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(this.hostActivity)) {
            PromotionStoreDialog.Factory.newInstance("purchase").show(this.fragmentManager, "promotion_store_dialog");
        }
    }

    // Starts the activity through SafeDK's ad-click check; a null intent is ignored.
    public static void startActivityForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        // The call is logged before the null check, so the log line appears even when nothing is
        // launched.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // The intent goes to BrandSafetyUtils.detectAdClick with the tag "bolts" before the
        // fragment launches it.
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivityForResult(intent, requestCode);
    }
}
