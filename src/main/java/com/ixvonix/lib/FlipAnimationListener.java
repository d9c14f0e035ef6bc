/*
 * Starts a two-stage card flip when a view animation on the card unlock dialog ends. The locked
 * container gets a flip-out animator, and a FlipOutEndListener is handed both containers and the
 * flip-in animator. Flip-in targets the unlocked container and carries an UnlockFlipEndListener
 * for the dialog. Both containers must be set on the dialog by then, or the Kotlin
 * uninitialized-property error is thrown.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import kotlin.jvm.internal.Intrinsics;

public final class FlipAnimationListener implements Animation.AnimationListener {
    public final CardUnlockDialog host;
    public final FragmentActivity activity;

    public FlipAnimationListener(CardUnlockDialog dialog, FragmentActivity fragmentActivity) {
        this.host = dialog;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        CardUnlockDialog dialog = this.host;
        Context context = this.activity;
        View lockedContainer = dialog.clLockedContainer;
        if (lockedContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clLockedContainer");
            throw null;
        }
        View unlockedContainer = dialog.clUnlockedContainer;
        if (unlockedContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clUnlockedContainer");
            throw null;
        }
        // flip the locked card out, then the unlocked card in
        float cameraDistance = 10000 * context.getResources().getDisplayMetrics().density;
        lockedContainer.setCameraDistance(cameraDistance);
        unlockedContainer.setCameraDistance(cameraDistance);
        Animator flipOut = AnimatorInflater.loadAnimator(context, R.animator.flip_out);
        flipOut.setTarget(lockedContainer);
        Animator flipIn = AnimatorInflater.loadAnimator(context, R.animator.flip_in);
        flipIn.setTarget(unlockedContainer);
        // Listeners are attached before flipOut.start() so the end of flip-out is not missed;
        // flipIn is not started in this method.
        flipIn.addListener(new UnlockFlipEndListener(dialog));
        flipOut.addListener(new FlipOutEndListener(lockedContainer, unlockedContainer, flipIn));
        flipOut.start();
    }

    /**
     * Only the end event matters; repeat and start need no handling.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
