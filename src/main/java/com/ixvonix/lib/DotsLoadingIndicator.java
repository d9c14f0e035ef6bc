/*
 * Builds five endlessly repeating scale animators, one per line, for its ScaleLinesIndicator
 * parent. Each runs 900 ms from 1.0 down to 0.3 and back.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class DotsLoadingIndicator
extends ScaleLinesIndicator {
    @Override
    public final ArrayList createAnimators() {
        ArrayList arrayList = new ArrayList();
        // With delays of 500, 250, 0, 250 and 500 ms, the middle line leads and the pulse spreads
        // outward to the two edges.
        long[] delays = new long[]{500L, 250L, 0L, 250L, 500L};
        int n = 0;
        while (n < 5) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.3f, 1.0f});
            valueAnimator.setDuration(900L);
            valueAnimator.setRepeatCount(-1);
            valueAnimator.setStartDelay(delays[n]);
            valueAnimator.addUpdateListener(new LineScaleUpdateListener(this, n));
            valueAnimator.start();
            arrayList.add(valueAnimator);
            ++n;
        }
        return arrayList;
    }
}
