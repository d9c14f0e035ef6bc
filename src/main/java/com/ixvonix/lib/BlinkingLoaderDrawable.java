/*
 * Loader drawable that runs two endless one-second linear animations, a 0 to 1 float and a 0 to
 * 255 int, and draws its indicator with a 3-pixel stroke paint.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public final class BlinkingLoaderDrawable extends LoaderDrawable {
    @Override
    public final ArrayList createAnimators() {
        ArrayList valueAnimators = new ArrayList();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setDuration(1000L);
        // A repeat count of -1 (ValueAnimator.INFINITE) keeps it looping until it is cancelled.
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new AnimatedViewUpdater(this));
        // Each animator is started here before being returned, so the caller receives running
        // animators.
        ofFloat.start();
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 255);
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.setDuration(1000L);
        ofInt.setRepeatCount(-1);
        ofInt.addUpdateListener(new AlphaUpdater(this));
        ofInt.start();
        valueAnimators.add(ofFloat);
        valueAnimators.add(ofInt);
        return valueAnimators;
    }


    @Override
    public final void drawIndicator(Canvas canvas, Paint workingPaint) {
        // Style and width are set on the shared paint before delegating, so the parent's drawing
        // uses this outline style.
        workingPaint.setStyle(Paint.Style.STROKE);
        workingPaint.setStrokeWidth(3.0f);
        super.drawIndicator(canvas, workingPaint);
    }

}
