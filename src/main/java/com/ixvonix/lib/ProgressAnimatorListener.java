/*
 * Copies each animator frame's value into the owning indicator's progress and then refreshes it.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedIndicator owner;

    public ProgressAnimatorListener(AnimatedIndicator indicator) {
        this.owner = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast assumes a float animator, and any other value type throws ClassCastException.
        owner.progress = (Float) it.getAnimatedValue();
        owner.refresh();
    }
}
