/*
 * Per-frame animator listener that writes the current float into one slot of the owner's values
 * array, then tells the owner to react.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class FloatArrayAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final AnimatedValuesHolder owner;

    public FloatArrayAnimationListener(AnimatedValuesHolder owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimatedValuesHolder holder = this.owner;
        // The animator must produce Float values, and index must lie within the owner's array.
        holder.values[this.index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // This runs after the store, so the owner sees the updated slot.
        holder.onValuesUpdated();
    }
}
