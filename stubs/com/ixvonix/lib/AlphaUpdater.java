// Stand-in for AVLoadingIndicatorView's alpha update listener (R8 moved it into this package): sets the drawable's alpha and redraws it.
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class AlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final LoaderDrawable drawable;

    public AlphaUpdater(LoaderDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.alpha = (Integer) animation.getAnimatedValue();
        drawable.refresh();
    }
}
