/*
 * Animator update listener that writes each animated Integer into the owner's values array at a
 * fixed index and then asks the owner to refresh.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class IndexedAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CrossAnimView owner;
    public final int index;

    public IndexedAnimationUpdater(CrossAnimView crossAnimView, int index) {
        this.owner = crossAnimView;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce Integer values, and index must lie within values.
        owner.values[index] = (Integer) valueAnimator.getAnimatedValue();
        owner.refresh();
    }

}
