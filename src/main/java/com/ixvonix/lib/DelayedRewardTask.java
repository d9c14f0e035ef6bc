/*
 * Runnable that picks one of two deferred actions from a kind code. Kind 0 passes owner and
 * argument to a static call in com.inmobi.media. Any other kind treats owner as a
 * PaintingTaskListContainerFragment and shows its diamond reward notice. The view is reset to full
 * scale with no offset, given text for the credit count, and then animated by a 0-to-1
 * ValueAnimator that starts after 2 seconds and runs for half a second.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.coloring.book.festival.paint.by.numbers.R;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedRewardTask implements Runnable {
    /**
     * kind selects the branch in run: 0 is one case and every other value is the painting-list
     * case. owner must match the type that branch casts to, or run fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final int argument;

    /**
     * The parameter order is owner, argument, then kind, which differs from the field order.
     */
    public DelayedRewardTask(Object owner, int argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.n5.a((com.inmobi.media.n5) this.owner, this.argument);
                return;
            default:
                PaintingTaskListContainerFragment this$0 = (PaintingTaskListContainerFragment) this.owner;
                final int nCredits = this.argument;
                int n = PaintingTaskListContainerFragment.currentPageIndex;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The property is read and null-checked again before each use. A null view at any
                // point throws the Kotlin uninitialised-property exception, so the fragment's view
                // must be bound before this task runs.
                View tvDiamondRewardNotifyView = this$0.tvDiamondRewardNotifyView;
                if (tvDiamondRewardNotifyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDiamondRewardNotifyView");
                    throw null;
                }
                // Visibility, scale and translation are reset so each showing starts from the
                // view's resting size and position, whatever an earlier animation left behind.
                tvDiamondRewardNotifyView.setVisibility(View.VISIBLE);
                tvDiamondRewardNotifyView = this$0.tvDiamondRewardNotifyView;
                if (tvDiamondRewardNotifyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDiamondRewardNotifyView");
                    throw null;
                }
                tvDiamondRewardNotifyView.setScaleX(1.0f);
                tvDiamondRewardNotifyView = this$0.tvDiamondRewardNotifyView;
                if (tvDiamondRewardNotifyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDiamondRewardNotifyView");
                    throw null;
                }
                tvDiamondRewardNotifyView.setScaleY(1.0f);
                tvDiamondRewardNotifyView = this$0.tvDiamondRewardNotifyView;
                if (tvDiamondRewardNotifyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDiamondRewardNotifyView");
                    throw null;
                }
                tvDiamondRewardNotifyView.setTranslationX(0.0f);
                tvDiamondRewardNotifyView = this$0.tvDiamondRewardNotifyView;
                if (tvDiamondRewardNotifyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDiamondRewardNotifyView");
                    throw null;
                }
                tvDiamondRewardNotifyView.setTranslationY(0.0f);
                tvDiamondRewardNotifyView = this$0.tvDiamondRewardNotifyView;
                if (tvDiamondRewardNotifyView != null) {
                    ((TextView)tvDiamondRewardNotifyView).setText(this$0.getString(R.string.add_n, nCredits));
                    // A fresh set of four holders, for the start and end coordinates on each axis,
                    // is handed to the update listener on each run, so separate runs do not share
                    // animation state.
                    AnimatedValueRef startXRef = new AnimatedValueRef();
                    AnimatedValueRef startYRef = new AnimatedValueRef();
                    AnimatedValueRef endXRef = new AnimatedValueRef();
                    AnimatedValueRef endYRef = new AnimatedValueRef();
                    final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new RewardNotifyUpdateListener(startXRef, startYRef, this$0, endXRef, endYRef));
                    ofFloat.addListener(new RewardNotifyEndListener(this$0));
                    // Timing: after start() the notice waits 2000 ms, then animates over 500 ms as
                    // the fraction goes from 0 to 1. The end listener is given the fragment.
                    ofFloat.setDuration(500L);
                    ofFloat.setStartDelay(2000L);
                    ofFloat.start();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvDiamondRewardNotifyView");
                throw null;
        }
    }
}
