/*
 * Answers the callbacks of the unlock-reward loading dialog for a story event picture, using the
 * story event fragment's state. isAdReady reports the fragment's adHelper state, and
 * onAdNearlyReady asks that helper to load. isAdLoaded checks for an ad ticket or diamonds; when
 * one is available, it launches a TicketUnlockCoroutine on the IO dispatcher to unlock the task.
 * Other callbacks open the promotion store or the unlock-all promotion screen, or show an ad that
 * reports to StoryEventAdCallbackAlt.
 */
package com.norsalix.art.activity.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.PurchaseViewModel;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.CoroutineLauncher;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class StoryEventPurchaseListener implements UnlockRewardLoadingDialog.RewardCallback {

    public final FragmentActivity hostActivity;
    public final PaintingTaskBrief task;
    public final StoryEventTaskClickListener clickListener;
    public final FragmentManager fragmentManager;
    public final StoryEventListFragment taskFragment;

    public StoryEventPurchaseListener(StoryEventListFragment fragment,
                                      FragmentActivity hostActivity,
                                      StoryEventTaskClickListener clickListener,
                                      PaintingTaskBrief task, FragmentManager fragmentManager) {
        this.taskFragment = fragment;
        this.hostActivity = hostActivity;
        this.clickListener = clickListener;
        this.task = task;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onAdRequested() {
        // The store dialog opens only when in-app diamond purchases are enabled; otherwise the
        // request does nothing.
        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(hostActivity)) {
            PromotionStoreDialog.Factory.newInstance("purchase").show(fragmentManager, "promotion_store_dialog");
        }
    }

    @Override
    public final boolean isAdReady(boolean isAdRequested) {
        // The isAdRequested argument is not read; readiness comes only from the fragment's
        // adHelper.
        return taskFragment.adHelper.isLoaded();
    }

    @Override
    public final void onAdNearlyReady(boolean isAdRequested) {
        taskFragment.adHelper.loadAd(hostActivity, null);
    }

    @Override
    public final boolean isAdLoaded() {
        boolean canUnlock;
        // AppConfig.enableAdTicket selects what pays for the unlock: a ticket held by
        // adTicketViewModel, or else diamondViewModel.canAfford called with 0.
        if (AppConfig.enableAdTicket) {
            PurchaseViewModel adTicketViewModel = taskFragment.adTicketViewModel;
            if (adTicketViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adTicketViewModel");
                throw null;
            }
            canUnlock = adTicketViewModel.hasTicket();
        } else {
            DiamondViewModel diamondViewModel = taskFragment.diamondViewModel;
            if (diamondViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
                throw null;
            }
            canUnlock = diamondViewModel.canAfford(0);
        }
        if (canUnlock) {
            // The unlock runs in the fragment's lifecycle scope on the IO dispatcher, so it is
            // tied to the fragment's lifecycle rather than to this listener.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(taskFragment), Dispatchers.getIO(),
                    new TicketUnlockCoroutine(taskFragment, task, null), 2);
            AdEvents.logEvent("ad_special_card");
        }
        // Returns true only when a ticket or diamonds were available and the unlock was launched.
        return canUnlock;
    }

    @Override
    public final void onRemoveAdPurchased() {
        clickListener.getUnlockKey(task);
    }

    @Override
    public final void onUnlockAllRequested() {
        // The promotion activity is launched only while the fragment is added, because
        // startActivityForResult needs an attached fragment; 102 is the request code its result
        // comes back with.
        if (taskFragment.isAdded()) {
            startActivityForResultSafely(taskFragment,
                    ChristmasPromotionActivity.IntentFactory.createIntent(hostActivity, false,
                            null, null,
                            "unlock_all"),
                    102
            );
        }
    }

    @Override
    public final void onRewardResult(boolean hasRewarded) {
        // The ad is shown through clickListener.this$0's adHelper only while that fragment has an
        // activity; hasRewarded is not read.
        FragmentActivity activity = clickListener.this$0.getActivity();
        if (activity != null) {
            clickListener.this$0.adHelper.showAd(activity, new StoryEventAdCallbackAlt(clickListener, task));
        }
    }

    @Override
    public final void onAnimationFinished() {
        clickListener.getUnlockKey(task);
    }

    // Logs the launch and skips it when no intent was built.
    public static void startActivityForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivityForResult(intent, requestCode);
    }

}
