/*
 * An animator update listener that copies each frame's animated Float into the owner's
 * animatedValue and then calls update, so update sees the new value.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class FloatAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedValueHolder owner;

    public FloatAnimationUpdater(AnimatedValueHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.animatedValue = (Float) valueAnimator.getAnimatedValue();
        this.owner.update();
    }
}
