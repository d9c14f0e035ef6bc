/*
 * Reward callback for the unlock dialog on the finished-task screen, routing each dialog event to
 * the recommend-card callbacks or the host activity. The dialog's flag selects between an ad path
 * and a regular path in onRewardResult, isAdReady and onAdNearlyReady, and the ad path acts only
 * when AdConfig.isMaxSource holds for the "unlock" placement. isAdLoaded spends an ad ticket or a
 * zero-diamond charge and, on success, records the task and starts loading it. The promotion hooks
 * show the store dialog or start the unlock-all promotion.
 */
package com.norsalix.art.activity;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.model.PaintingTaskBrief;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class TaskUnlockCallback implements UnlockRewardLoadingDialog.RewardCallback {
    
    public final TaskFinishedWithRecommendListActivity.RecommendCardCallbacks clickListener;
    public final PaintingTaskBrief task;
    public final TaskFinishedWithRecommendListActivity activity;
    public final TaskFinishedWithRecommendListActivity promotionActivity;
    public final FragmentManager fragmentManager;

    public TaskUnlockCallback(TaskFinishedWithRecommendListActivity.RecommendCardCallbacks recommendCardCallbacks,
                               PaintingTaskBrief paintingTaskBrief,
                               TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity, int i,
                               String str, TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity2,
                               FragmentManager supportFragmentManager) {
        this.clickListener = recommendCardCallbacks;
        this.task = paintingTaskBrief;
        this.activity = taskFinishedWithRecommendListActivity;
        this.promotionActivity = taskFinishedWithRecommendListActivity2;
        this.fragmentManager = supportFragmentManager;
    }
    
    @Override
    public final void onAdRequested() {
        // The store dialog is shown only when isIabDiamondEnabled allows it for the activity;
        // otherwise the request does nothing.
        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(promotionActivity)) {
            PromotionStoreDialog.Factory.newInstance("purchase").show(fragmentManager, "promotion_store_dialog");
        }
    }
    
    @Override
    public final void onUnlockAllRequested() {
        // Request code 102 identifies this launch when the activity receives the promotion result.
        safedkStartActivityForResult(activity,
                ChristmasPromotionActivity.IntentFactory.createIntent(promotionActivity, false, null, null, "unlock_all"),
                102);
    }
    
    @Override
    public final void onRewardResult(boolean z) {
        // true starts the unlock ad flow for the task; false calls unlockTask instead.
        if (z) {
            clickListener.startUnlockAdFlow(task);
        } else {
            clickListener.unlockTask(task);
        }
    }
    
    @Override
    public final boolean isAdReady(boolean z) {
        if (z) {
            TaskFinishedWithRecommendListActivity host = clickListener.activity;
            // Without the Max source for "unlock", the ad path reports not ready.
            return AdConfig.isMaxSource("unlock")
                    ? AdConfig.isAnyAdReady(host, TaskFinishedWithRecommendListActivity.unlockAdLocations)
                    : false;
        }
        return clickListener.isRewardAdReady();
    }
    
    @Override
    public final boolean isAdLoaded() {
        boolean isAdAvailable;
        
        // Ticket mode consumes one ad ticket; otherwise spendDiamonds is called with 0, so success
        // depends only on what that method returns for a zero charge.
        if (AppConfig.enableAdTicket) {
            isAdAvailable = activity.adTicketViewModel.consumeTicket();
        } else {
            isAdAvailable = activity.diamondViewModel.spendDiamonds(0);
        }
        
        if (isAdAvailable) {
            // Recording, logging and loading happen only on success, so a failed spend leaves the
            // task untouched.
            clickListener.saveShownEnterAdTask(task.getId(), true);
            
            Analytics.logEvent(clickListener.getUnlockAdPlacement(task));
            clickListener.loadTaskAsync(task);
        }
        return isAdAvailable;
    }
    
    @Override
    public final void onAdNearlyReady(boolean z) {
        if (z) {
            TaskFinishedWithRecommendListActivity activity = clickListener.activity;
            if (AdConfig.isMaxSource("unlock")) {
                AdConfig.preloadAds(activity, "unlock", TaskFinishedWithRecommendListActivity.unlockAdLocations, false);
            }
        } else {
            // The regular path delegates preparation to prepareUnlock instead of preloading.
            clickListener.prepareUnlock();
        }
    }
    
    @Override // com.ixvonix.lib.UnlockRewardLoadingDialog.RewardCallback
    public final void onAnimationFinished() {
        clickListener.openPainting(task);
    }
    
    @Override
    public final void onRemoveAdPurchased() {
        clickListener.openPainting(task);
    }

    // Reports the intent to SafeDK's brand safety check before starting it.
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns before the brand safety report, so nothing is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        activity.startActivityForResult(intent, requestCode);
    }
}
