// Stand-in for an AVLoadingIndicatorView indicator drawable (R8 moved it into this package): its animated progress and its redraw.
package com.ixvonix.lib;

public abstract class AnimatedIndicator extends android.graphics.drawable.Drawable {
    public float progress;

    public void refresh() {
        invalidateSelf();
    }
}
