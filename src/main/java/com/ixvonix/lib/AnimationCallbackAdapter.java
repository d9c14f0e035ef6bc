/*
 * Adapts an AnimationCallback to Animator listener events. Start goes to onStart and end goes to
 * onEnd; every other event keeps the adapter's empty default.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbackAdapter extends AnimatorListenerAdapter {
    public final AnimationCallback callback;

    public AnimationCallbackAdapter(AnimationCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.callback.onStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.callback.onEnd();
    }
}
