/*
 * Handles the load step of a rewarded ad for a CardEventUnlockDialog. A successful load shows the
 * ad with a RewardCallbackAdapter bound to the same dialog and activity, then logs an analytics
 * event. A failed load hides the loading view and shows a failure toast; on the second failure it
 * also cancels through the dialog's listener and dismisses the dialog.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAdListener extends AdManager.AdCallback2 {
    public final CardEventUnlockDialog dialog;
    public final FragmentActivity activity;

    public RewardAdListener(CardEventUnlockDialog unlockDialogFragment, FragmentActivity fragmentActivity) {
        super();
        this.dialog = unlockDialogFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onAdLoadFailed(String str) {
        // loadingView must be set by now. If it is null, the call ends in throwUninitializedPropertyAccessException and a
        // thrown exception.
        View view = this.dialog.loadingIndicator;
        if (view != null) {
            // 8 is View.GONE, and the toast length 0 is Toast.LENGTH_SHORT.
            view.setVisibility(8);
            ToastHelper.Companion.makeText(this.activity, R.string.toast_message_reward_fail, 0).show();
            CardEventUnlockDialog unlockDialogFragment = this.dialog;
            // the first failure is only noted; a second one closes the dialog
            if (!unlockDialogFragment.failedOnce) {
                unlockDialogFragment.failedOnce = true;
                return;
            }
            CardEventUnlockDialog.CallbackListener unlockListener = unlockDialogFragment.getListener();
            if (unlockListener != null) {
                unlockListener.onCancel();
            }
            // Any exception from dismissing is swallowed, so the cancel already sent to the
            // listener stands either way.
            try {
                this.dialog.dismissAllowingStateLoss();
                return;
            } catch (Exception unused) {
                return;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        throw null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        CardEventUnlockDialog unlockDialogFragment = this.dialog;
        AdConfigHolder animationHelper = unlockDialogFragment.getVisibilityController();
        FragmentActivity fragmentActivity = this.activity;
        // Each load creates a new adapter, which carries the dialog and activity the reward path
        // needs.
        animationHelper.showAd(fragmentActivity, new RewardCallbackAdapter(unlockDialogFragment, fragmentActivity));
        Analytics.logEvent("cardevent_pic");
    }
}
