// Stand-in for AVLoadingIndicatorView's ball-scale indicator drawable (R8 moved it into this package): a circle scaled by progress, drawn with its alpha.
package com.ixvonix.lib;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class LoaderDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress = 1.0f;
    public int alpha = 255;

    public abstract ArrayList createAnimators();

    public void refresh() {
        invalidateSelf();
    }

    public void drawIndicator(Canvas canvas, Paint workingPaint) {
        workingPaint.setAlpha(alpha);
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius * progress, workingPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
