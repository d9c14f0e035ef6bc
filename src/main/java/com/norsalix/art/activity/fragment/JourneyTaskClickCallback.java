/*
 * Reward callback for the unlock dialog on the journey task list. The dialog's flag is ignored
 * throughout: reward results always show the unlocked task, readiness comes from canUnlockWithAd,
 * and the nearly-ready hook loads or preloads the "unlock" ad, while purchase and unlock-all
 * requests do nothing.
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.model.PaintingTaskBrief;

public final class JourneyTaskClickCallback implements UnlockRewardLoadingDialog.RewardCallback {
    
    public final JourneyTaskListFragment fragment;
    public final PaintingTaskBrief task;

    public JourneyTaskClickCallback(JourneyTaskListFragment journeyTaskListFragment,
                                     PaintingTaskBrief paintingTaskBrief) {
        this.fragment = journeyTaskListFragment;
        this.task = paintingTaskBrief;
    }
    
    /**
     * Store and unlock-all requests have no handler on the journey list.
     */
    @Override
    public final void onAdRequested() {
    }
    
    @Override
    public final void onUnlockAllRequested() {
    }
    
    @Override
    public final void onRewardResult(boolean z) {
        JourneyTaskListFragment.showUnlockedTask(fragment, task);
    }
    
    @Override
    public final boolean isAdReady(boolean z) {
        return JourneyTaskListFragment.canUnlockWithAd(fragment);
    }
    
    @Override
    public final boolean isAdLoaded() {
        boolean isAdAvailable;
        // One ad ticket is consumed in ticket mode, otherwise spendDiamonds(0) decides; only a
        // successful spend marks the task's enter ad as shown.
        if (AppConfig.enableAdTicket) {
            isAdAvailable = fragment.adTicketViewModel.consumeTicket();
        } else {
            isAdAvailable = fragment.diamondViewModel.spendDiamonds(0);
        }
        
        if (isAdAvailable) {
            fragment.saveShownEnterAd(task.getId(), true);
        }
        return isAdAvailable;
    }
    
    @Override
    public final void onAdNearlyReady(boolean z) {
        FragmentActivity activity = fragment.getActivity();
        // Skipped while the fragment has no activity, because both load calls need one.
        if (activity != null) {
            // The Max source loads the single "unlock" ad; other sources preload it across the
            // unlock ad locations.
            if (AdConfig.isMaxSource("unlock")) {
                AdManager.loadAd(activity, "unlock");
            } else {
                AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
        }
    }
    
    @Override // com.ixvonix.lib.UnlockRewardLoadingDialog.RewardCallback
    public final void onAnimationFinished() {
        JourneyTaskListFragment journeyTaskListFragment = fragment;
        JourneyTaskListFragment.startPaintingTask(journeyTaskListFragment, task);
    }
    
    @Override
    public final void onRemoveAdPurchased() {
    }
}
