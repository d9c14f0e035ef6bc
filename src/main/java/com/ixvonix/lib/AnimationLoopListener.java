/*
 * Animator listener that keeps its owner's animation looping. When a run ends and the owner's
 * stopped flag is false, it posts the owner's restart runnable on the owner's handler with a
 * one-second delay.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationLoopListener implements Animator.AnimatorListener {
    public final AnimationLooper owner;

    public AnimationLoopListener(AnimationLooper owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        AnimationLooper owner = this.owner;
        // Restart the animation after a short pause unless it was stopped
        if (!owner.stopped) {
            owner.handler.postDelayed(owner.restartRunnable, 1000L);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Cancel does no work of its own; Android follows a cancel with onAnimationEnd, so only
        // the owner's stopped flag prevents the restart.
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
