/*
 * Each animation frame copies the animator's current value into the alpha of layout's c_3. The
 * animator must produce Float values, or the cast throws ClassCastException.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a layout;

    public AlphaUpdateListener(com.google.android.material.textfield.a delegate) {
        this.layout = delegate;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        this.layout.c_3.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
