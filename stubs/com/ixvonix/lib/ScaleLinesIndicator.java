// Stand-in for AVLoadingIndicatorView's line-scale indicator (R8 moved it into this package): five lines, each with its vertical scale.
package com.ixvonix.lib;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ScaleLinesIndicator extends LoadingIndicator {
    public final float[] scaleYFloats = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        float lineWidth = getWidth() / 11f;
        for (int i = 0; i < scaleYFloats.length; i++) {
            float x = lineWidth * (2 * i + 1.5f);
            float half = getHeight() / 2f * scaleYFloats[i];
            canvas.drawRect(x - lineWidth / 2, getHeight() / 2f - half, x + lineWidth / 2, getHeight() / 2f + half, paint);
        }
    }
}
