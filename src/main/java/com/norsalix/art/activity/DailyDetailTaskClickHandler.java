/*
 * Answers the unlock dialog's callbacks for one locked daily-detail task. Ad readiness, preloading
 * and showing each branch on the canceled flag and on whether AdConfig reports "unlock" as a max
 * source. These branches use either AdManager's single "unlock" placement or AdConfig's shared
 * location list, and the listener does the actual show. A ticket or diamond balance can unlock the
 * task without an ad, and the animation-finished and ad-removal-purchase callbacks open it
 * directly.
 */
package com.norsalix.art.activity;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class DailyDetailTaskClickHandler implements UnlockRewardLoadingDialog.RewardCallback {
    public final DailyDetailActivity activity;
    public final DailyDetailTaskClickListener listener;
    public final PaintingTaskBrief brief;
    public final FragmentManager manager;

    public DailyDetailTaskClickHandler(DailyDetailActivity activity,
                                       DailyDetailTaskClickListener listener,
                                       PaintingTaskBrief brief,
                                       FragmentManager manager) {
        this.activity = activity;
        this.listener = listener;
        this.brief = brief;
        this.manager = manager;
    }

    @Override
    public final void onAdRequested() {
        // The promotion store opens only when the in-app diamond purchase is enabled; otherwise
        // the request is ignored.
        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(this.activity)) {
            PromotionStoreDialog dialog = PromotionStoreDialog.Factory.newInstance("purchase");
            dialog.show(this.manager, "promotion_store_dialog");
        }
    }

    @Override
    public final void onUnlockAllRequested() {
        // The id is stored on the activity before the launch, because the result for request code
        // 102 goes to the activity and not to this handler.
        this.activity.pendingTaskId = this.brief.getId();
        DailyDetailActivity activity = this.activity;
        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(activity,
                ChristmasPromotionActivity.IntentFactory.createIntent(activity, false, null, null, "unlock_all"), 102);
    }

    @Override
    public final void onRewardResult(boolean canceled) {
        // Canceled with a max source shows the regular reward ad, and canceled otherwise shows
        // nothing. Not canceled, a max source uses showMaxRewardAd and any other source uses
        // showRewardAd.
        if (canceled) {
            if (AdConfig.INSTANCE.isMaxSource("unlock")) {
                this.listener.showRewardAd(this.activity, this.brief.getId());
            }
        } else {
            if (AdConfig.INSTANCE.isMaxSource("unlock")) {
                this.listener.showMaxRewardAd(this.activity, this.brief.getId());
            } else {
                this.listener.showRewardAd(this.activity, this.brief.getId());
            }
        }
    }

    @Override
    public final boolean isAdReady(boolean canceled) {
        // The result stays false when canceled with a source that is not max, the same case in
        // which onRewardResult and onAdNearlyReady do nothing.
        boolean hasAnyAd = false;
        if (canceled) {
            if (AdConfig.INSTANCE.isMaxSource("unlock")) {
                hasAnyAd = AdConfig.INSTANCE.isAnyAdReady(this.activity, PaintingTaskListFragment.unlockAdLocations);
            }
        } else {
            hasAnyAd = AdConfig.INSTANCE.isMaxSource("unlock")
                    ? AdManager.isAdReady("unlock")
                    : AdConfig.INSTANCE.isAnyAdReady(this.listener.this$0, PaintingTaskListFragment.unlockAdLocations);
        }
        return hasAnyAd;
    }

    @Override
    public final boolean isAdLoaded() {
        // Tickets decide when enableAdTicket is on, otherwise the diamond view model's
        // canAfford(0); either way a true result unlocks the task here before returning.
        boolean canAfford = AppConfig.enableAdTicket
                ? this.activity.adTicketViewModel.hasTicket()
                : this.activity.diamondViewModel.canAfford(0);
        if (canAfford) {
            this.listener.onTaskUnlocked(this.brief.getId(), true);
            AdEvents.logEvent("ad_special_card");
        }
        return canAfford;
    }

    @Override
    public final void onAdNearlyReady(boolean canceled) {
        if (canceled) {
            if (AdConfig.INSTANCE.isMaxSource("unlock")) {
                AdConfig.preloadAds(this.activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
        } else {
            if (AdConfig.INSTANCE.isMaxSource("unlock")) {
                AdManager.loadAd(this.activity, "unlock");
            } else {
                AdConfig.preloadAds(this.activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
            }
        }
    }

    @Override
    public final void onAnimationFinished() {
        this.activity.openTask(this.brief.getId());
    }

    @Override
    public final void onRemoveAdPurchased() {
        this.activity.openTask(this.brief.getId());
    }

    /**
     * Logs the call, returns early on a null intent, passes the intent to
     * BrandSafetyUtils.detectAdClick, and only then starts the activity for a result.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity p0,
            Intent p1, int p2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "bolts");
        p0.startActivityForResult(p1, p2);
    }
}
