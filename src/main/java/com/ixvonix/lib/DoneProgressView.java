/*
 * Draws a white ring over the done label's image, clockwise from the top, sweeping a share of the
 * circle given by the last `setProgress` value.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A task's done label with a ring that fills as its progress (0 to 100) grows. */
public final class DoneProgressView extends AppCompatImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DoneProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, so at density 2 the ring is 6 px thick.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Redraws at once, so each new progress value shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the half of the stroke that lies outside the
        // arc inside the view's bounds.
        float inset = ringPaint.getStrokeWidth();
        // Starts at -90 degrees, the top; progress 25 sweeps 360 × 25 / 100 = 90 degrees, a
        // quarter ring.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90f, 360f * progress / 100f, false, ringPaint);
    }
}
