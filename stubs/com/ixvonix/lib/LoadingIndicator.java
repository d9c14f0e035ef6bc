// Stand-in for AVLoadingIndicatorView's indicator controller (R8 moved it into this package): the view it animates, its size, and what a subclass supplies.
package com.ixvonix.lib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

public abstract class LoadingIndicator {
    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public abstract ArrayList createAnimators();

    public abstract void drawContent(Canvas canvas, Paint paint);
}
