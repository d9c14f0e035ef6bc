/*
 * Loops a value animator by restarting it from its own end callback. A cancel stops the loop
 * because it sets a flag that the end callback checks.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** Repeats the event detail row's gift pulse (after its start delay) until the row cancels it. */
public final class GiftAnimatorListener extends AnimatorListenerAdapter {
    public final EventDetailAdapter.ItemViewHolder holder;
    public final ValueAnimator animator;
    private boolean cancelled;

    public GiftAnimatorListener(EventDetailAdapter.ItemViewHolder holder, ValueAnimator animator) {
        this.holder = holder;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha is reset on every end, cancelled or not, so a stopped pulse leaves the gift fully
        // opaque.
        holder.giftImage.setAlpha(1f);
        if (!cancelled) {
            animator.start();
        }
    }
}
