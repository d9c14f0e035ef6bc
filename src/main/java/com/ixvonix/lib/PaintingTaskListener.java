package com.ixvonix.lib;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * Reward-dialog callbacks for hint ads. With the boolean flag set, rewards, readiness and loading
 * all depend on the "hint" source being the max source; without it, the activity's hint ad
 * locations are used.
 */
public final class PaintingTaskListener implements UnlockRewardLoadingDialog.RewardCallback {
    public final PaintingTaskActivity activity;

    public PaintingTaskListener(PaintingTaskActivity paintingTaskActivity) {
        this.activity = paintingTaskActivity;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onUnlockAllClick() {
        PaintingTaskActivity paintingTaskActivity = this.activity;
        // Request code 101 identifies this launch when the result returns to the activity.
        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(paintingTaskActivity, ChristmasPromotionActivity.IntentFactory.createIntent(paintingTaskActivity, false, null, null, "unlock_all"), 101);
    }

    @Override
    public final void onRewarded(boolean z) {
        // With the flag set, hints are granted only when "hint" is the max source; otherwise
        // nothing is granted.
        if (z) {
            PaintingTaskActivity paintingTaskActivity = this.activity;
            HintRewardHelper.instance.getClass();
            int i = HintRewardHelper.rewardAmount;
            List<TaskItem> list = PaintingTaskActivity.hintAdLocations;
            paintingTaskActivity.getClass();
            AdConfig.instance.getClass();
            if (AdConfig.isMaxSource("hint")) {
                paintingTaskActivity.addHints(i);
                return;
            }
            return;
        }
        // Without the flag, hints are always granted.
        PaintingTaskActivity paintingTaskActivity2 = this.activity;
        HintRewardHelper.instance.getClass();
        int i2 = HintRewardHelper.rewardAmount;
        List<TaskItem> list2 = PaintingTaskActivity.hintAdLocations;
        paintingTaskActivity2.addHints(i2);
    }

    @Override
    public final boolean isAdReady(boolean z) {
        boolean ready;
        if (z) {
            AdConfig.instance.getClass();
            // With the flag set, any source other than the max source reports not ready.
            ready = AdConfig.isMaxSource("hint") ? AdManager.isAdReady("hint") : false;
        } else {
            AdConfig.instance.getClass();
            // Otherwise ready if any of the activity's hint ad locations has an ad ready.
            ready = AdConfig.isMaxSource("hint") ? AdManager.isAdReady("hint") : AdConfig.isAnyAdReady(this.activity, PaintingTaskActivity.hintAdLocations);
        }
        return ready;
    }

    @Override
    public final boolean hasFreeUnlock() {
        // Free unlock is never offered here.
        return false;
    }

    @Override
    public final void loadAd(boolean z) {
        if (z) {
            PaintingTaskActivity paintingTaskActivity = this.activity;
            List<TaskItem> list = PaintingTaskActivity.hintAdLocations;
            paintingTaskActivity.getClass();
            AdConfig.instance.getClass();
            // With the flag set, preloading happens only for the max source; otherwise this call
            // does nothing.
            if (AdConfig.isMaxSource("hint")) {
                AdConfig.preloadAds(paintingTaskActivity, "hint", PaintingTaskActivity.hintAdLocations, true);
                return;
            }
            return;
        }
        // Without the flag, a load is requested whatever the source.
        PaintingTaskActivity paintingTaskActivity2 = this.activity;
        List<TaskItem> list2 = PaintingTaskActivity.hintAdLocations;
        paintingTaskActivity2.getClass();
        AdConfig.instance.getClass();
        AdConfig.loadAd(paintingTaskActivity2, "hint", PaintingTaskActivity.hintAdLocations, true);
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onCancel() {
    }

    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is dropped, so no activity starts and no result with code 101 arrives.
        if (intent != null) {
            BrandSafetyUtils.detectAdClick(intent, "bolts");
            componentActivity.startActivityForResult(intent, i);
        }
    }
}
