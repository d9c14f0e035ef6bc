/*
 * Animator listener that, on each frame, finds the container child at the image view's current x
 * position and hands that child's PendingRequest tag to ViewLocator.updateSelection.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ViewTagUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ImageView imageView;

    public final ViewGroup container;

    public final ViewLocator locator;

    public ViewTagUpdateListener(ViewLocator viewLocator, ImageView imageView, ViewGroup viewGroup) {
        this.locator = viewLocator;
        this.imageView = imageView;
        this.container = viewGroup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // getX is truncated to int, e.g. 120.7 becomes 120.
        View view = ViewLocator.findChildAt(this.locator, (int) this.imageView.getX(), this.container);
        if (view != null) {
            Object tag = view.getTag();
            // Tags that are null or not a PendingRequest are passed as null; frames where no child
            // is found update nothing.
            if (!(tag instanceof PendingRequest)) {
                tag = null;
            }
            ViewLocator.updateSelection(this.locator, (PendingRequest) tag, this.container);
        }
    }
}
