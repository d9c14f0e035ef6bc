// Stand-in for AVLoadingIndicatorView's line-scale update listener (R8 moved it into this package): sets one line's scale and redraws the target.
package com.ixvonix.lib;

import android.animation.ValueAnimator;

public final class LineScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ScaleLinesIndicator indicator;
    private final int index;

    public LineScaleUpdateListener(ScaleLinesIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scaleYFloats[index] = (Float) animation.getAnimatedValue();
        if (indicator.getTarget() != null) {
            indicator.getTarget().postInvalidate();
        }
    }
}
