/*
 * Loading indicator that draws a square and flips it in 3D. A single ObjectAnimator on the
 * indicator's target repeats forever, with 2.5 s per cycle and linear timing.
 */
package com.ixvonix.lib;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public final class FlipLoadingIndicator
extends LoadingIndicator {
    @Override
    public final ArrayList createAnimators() {
        ArrayList arrayList = new ArrayList();
        // Read as (Y, X) pairs, the keyframes are (0,0), (0,180), (180,180), (180,0), (0,0). So
        // each 625 ms quarter flips X, then Y, then X back, then Y back.
        PropertyValuesHolder rotationX = PropertyValuesHolder.ofFloat("rotationX", 0.0f, 180.0f, 180.0f, 0.0f, 0.0f);
        PropertyValuesHolder rotationY = PropertyValuesHolder.ofFloat("rotationY", 0.0f, 0.0f, 180.0f, 180.0f, 0.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.getTarget(), rotationY, rotationX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setDuration(2500L);
        animator.start();
        arrayList.add(animator);
        return arrayList;
    }

    @Override
    public final void drawContent(Canvas canvas, Paint paint) {
        // The square spans the middle three fifths of each side, with integer division before the
        // cast; a 100 by 100 view draws from 20 to 80.
        canvas.drawRect(new RectF((float)(this.getWidth() / 5), (float)(this.getHeight() / 5), (float)(this.getWidth() * 4 / 5), (float)(this.getHeight() * 4 / 5)), paint);
    }
}
