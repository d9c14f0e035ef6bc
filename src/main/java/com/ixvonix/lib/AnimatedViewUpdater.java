/*
 * Feeds each animator frame's value into a BlinkingLoaderDrawable's progress field, then refreshes
 * the drawable.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BlinkingLoaderDrawable view;

    public AnimatedViewUpdater(BlinkingLoaderDrawable view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // The cast unboxes an Integer, so the animator must produce int values, such as one built
        // with ofInt.
        view.progress = (int)animation.getAnimatedValue();
        view.refresh();
    }
}
