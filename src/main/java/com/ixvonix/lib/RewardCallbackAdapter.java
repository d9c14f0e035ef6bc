/*
 * Follows a shown rewarded ad for a CardEventUnlockDialog. onRewarded records that a reward was
 * earned and starts the task unlock on the IO dispatcher in the dialog's lifecycle scope.
 * onAdClosed then hides the loading view; only if a reward was recorded does it report the task id
 * to the listener and dismiss the dialog. Closing without a reward leaves the dialog open.
 */
package com.ixvonix.lib;

import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class RewardCallbackAdapter extends AdManager.AdCallback2 {
    /**
     * Set by onRewarded and cleared by onAdClosed, so one reward gives at most one result callback
     * even if close fires twice.
     */
    public boolean pendingReward;
    public final CardEventUnlockDialog dialog;
    public final FragmentActivity activity;

    public RewardCallbackAdapter(CardEventUnlockDialog unlockDialogFragment, FragmentActivity fragmentActivity) {
        super();
        this.dialog = unlockDialogFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onAdClosed() {
        View view = this.dialog.loadingIndicator;
        if (view != null) {
            view.setVisibility(8);
            if (this.pendingReward) {
                this.pendingReward = false;
                BaseBundle arguments = this.dialog.getArguments();
                if (arguments != null) {
                    // If task_id is missing, the reward flag is still consumed, but the listener
                    // hears nothing and the dialog stays open.
                    String string = arguments.getString("task_id");
                    if (string != null) {
                        CardEventUnlockDialog.CallbackListener unlockListener = this.dialog.getListener();
                        if (unlockListener != null) {
                            unlockListener.onResult(string);
                        }
                        try {
                            this.dialog.dismissAllowingStateLoss();
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            // A null loading view throws here instead of handling the close.
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            throw null;
        }
    }

    @Override
    public final void onRewarded(int i, String str) {
        this.pendingReward = true;
        BaseBundle arguments = this.dialog.getArguments();
        if (arguments != null) {
            String string = arguments.getString("task_id");
            if (string != null) {
                // The unlock runs in the dialog's lifecycle scope, so it is cancelled if the
                // dialog is destroyed first. It starts as soon as the reward arrives, without
                // waiting for the ad to close.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.dialog), Dispatchers.getIO(), new RewardUnlockContinuation(this.activity, string, null), 2);
            }
        }
    }
}
