/*
 * Links the unlock loading dialog to the module detail screen for one painting, brief. It answers
 * the dialog's readiness and payment questions and acts on its results: showing an interstitial or
 * rewarded unlock ad, opening a store or promotion screen, or starting the painting. The ad path
 * depends on whether AdConfig reports the "unlock" placement through isMaxSource, together with
 * the boolean each dialog callback passes. A successful payment in isAdLoaded records the unlock
 * against the painting's id and logs that painting's unlock key.
 */
package com.norsalix.art.activity;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.DiamondViewModel;
import kotlin.Lazy;
import com.ixvonix.lib.PromotionStoreDialog;
import com.ixvonix.lib.PurchaseViewModel;
import com.ixvonix.lib.AnimationProvider;
import com.ixvonix.lib.TaskItem;
import com.ixvonix.lib.UnlockRewardLoadingDialog;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockDialogCallback implements UnlockRewardLoadingDialog.RewardCallback {
    public final ModuleDetailActivity activity;
    public final PaintingTaskBrief brief;
    public final FragmentManager fragmentManager;

    public UnlockDialogCallback(ModuleDetailActivity moduleDetailActivity, PaintingTaskBrief paintingTaskBrief, FragmentManager fragmentManager) {
        this.activity = moduleDetailActivity;
        this.brief = paintingTaskBrief;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onAdRequested() {
        // The store dialog appears only when in-app diamonds are enabled; otherwise the request
        // does nothing.
        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(this.activity)) {
            PromotionStoreDialog.Factory.newInstance("purchase").show(this.fragmentManager, "promotion_store_dialog");
        }
    }

    @Override
    public final void onUnlockAllRequested() {
        ModuleDetailActivity moduleDetailActivity = this.activity;
        // The painting is stored as pending before the promotion screen is launched with request
        // code 104; the result for that code comes back to this activity.
        moduleDetailActivity.setPendingTask(this.brief);
        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(moduleDetailActivity, ChristmasPromotionActivity.IntentFactory.createIntent(moduleDetailActivity, false, null, null, "unlock_all"), 104);
    }

    @Override
    public final void onRewardResult(boolean z) {
        // For z true, an isMaxSource placement gets an interstitial and any other gets nothing.
        // For z false, isMaxSource gets a rewarded ad and anything else an interstitial.
        if (z) {
            AdConfig adConfig = AdConfig.instance;
            adConfig.getClass();
            if (AdConfig.isMaxSource("unlock")) {
                this.activity.showInterstitialUnlock(this.activity, this.brief);
            }
        } else {
            AdConfig adConfig2 = AdConfig.instance;
            adConfig2.getClass();
            if (AdConfig.isMaxSource("unlock")) {
                this.activity.showRewardedUnlock(this.activity, this.brief);
            } else {
                this.activity.showInterstitialUnlock(this.activity, this.brief);
            }
        }
    }

    @Override
    public final boolean isAdReady(boolean z) {
        // With z true, the answer is true only when the placement is isMaxSource and some unlock
        // location has an ad ready. With z false, the answer comes from canShowUnlockAd.
        if (z) {
            ModuleDetailActivity moduleDetailActivity = this.activity;
            List<TaskItem> list = ModuleDetailActivity.unlockAdLocations;
            moduleDetailActivity.getClass();
            AdConfig adConfig = AdConfig.instance;
            adConfig.getClass();
            return AdConfig.isMaxSource("unlock") ? AdConfig.isAnyAdReady(moduleDetailActivity, PaintingTaskListFragment.unlockAdLocations) : false;
        }
        List<TaskItem> list = ModuleDetailActivity.unlockAdLocations;
        return this.activity.canShowUnlockAd();
    }

    @Override
    public final boolean isAdLoaded() {
        Boolean bool = AppConfig.enableAdTicket;
        Intrinsics.checkNotNullExpressionValue(bool, "enableAdTicket");
        boolean z = false;
        // enableAdTicket chooses the payment. With it on, one ad ticket is consumed, and a missing
        // ticket view model throws. With it off, diamonds are spent, and a missing diamond view
        // model just leaves z false.
        if (bool.booleanValue()) {
            PurchaseViewModel purchaseViewModel = this.activity.adTicketViewModel;
            if (purchaseViewModel != null) {
                z = purchaseViewModel.consumeTicket();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adTicketViewModel");
                throw null;
            }
        } else {
            DiamondViewModel diamondViewModel = this.activity.diamondViewModel;
            if (diamondViewModel != null) {
                Lazy dialogFlags = AnimationProvider.unlockSpace;
                z = diamondViewModel.spendDiamonds(0);
            }
        }
        if (z) {
            // After a successful payment the painting's id is marked with markEnterAdShown, and
            // the event key derived from this painting is logged.
            this.activity.markEnterAdShown(this.brief.getId(), true);
            AdEvents adEvents = AdEvents.INSTANCE;
            ModuleDetailActivity moduleDetailActivity = this.activity;
            PaintingTaskBrief paintingTaskBrief = this.brief;
            moduleDetailActivity.getClass();
            adEvents.getClass();
            AdEvents.logEvent(ModuleDetailActivity.getUnlockAdKey(paintingTaskBrief));
        }
        return z;
    }

    @Override
    public final void onAdNearlyReady(boolean z) {
        // Mirrors isAdReady's split. With z true, the location list is preloaded only for
        // isMaxSource. With z false, isMaxSource loads through AdManager directly and anything
        // else preloads the list.
        if (z) {
            AdConfig adConfig = AdConfig.instance;
            adConfig.getClass();
            if (AdConfig.isMaxSource("unlock")) {
                AdConfig.preloadAds(this.activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
                return;
            }
            return;
        }
        AdConfig adConfig2 = AdConfig.instance;
        adConfig2.getClass();
        if (AdConfig.isMaxSource("unlock")) {
            AdManager.loadAd(this.activity, "unlock");
        } else {
            AdConfig.preloadAds(this.activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
        }
    }

    /**
     * Both the end of the unlock animation and a remove-ads purchase lead straight into the
     * painting.
     */
    @Override
    public final void onAnimationFinished() {
        ModuleDetailActivity moduleDetailActivity = this.activity;
        PaintingTaskBrief paintingTaskBrief = this.brief;
        List<TaskItem> list = ModuleDetailActivity.unlockAdLocations;
        moduleDetailActivity.startTaskActivity(paintingTaskBrief);
    }

    @Override
    public final void onRemoveAdPurchased() {
        ModuleDetailActivity moduleDetailActivity = this.activity;
        PaintingTaskBrief paintingTaskBrief = this.brief;
        List<TaskItem> list = ModuleDetailActivity.unlockAdLocations;
        moduleDetailActivity.startTaskActivity(paintingTaskBrief);
    }

    /**
     * Logs the call, passes the intent to BrandSafetyUtils.detectAdClick, then starts the activity
     * for result. A null intent returns without starting anything.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        componentActivity.startActivityForResult(intent, i);
    }
}
