/*
 * Animator listener that runs once an animation on the unlock dialog finishes. It passes each of
 * the dialog's button views back to CardEventUnlockDialog.updateButton, so the buttons are
 * restyled after the animation has ended.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonAnimationListener extends AnimatorListenerAdapter {
    public final CardEventUnlockDialog owner;

    public ButtonAnimationListener(CardEventUnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        View buttonView = this.owner.buttonView;
        if (buttonView != null) {
            CardEventUnlockDialog.updateButton(owner, buttonView);
        }
        // ivButton is handled as a required late-initialised view: if it is still null, the Kotlin
        // uninitialised-property exception is thrown, while a null buttonView is simply skipped.
        AppCompatImageView ivButton = this.owner.ivButton;
        if (ivButton != null) {
            CardEventUnlockDialog.updateButton(owner, ivButton);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivButton");
            throw null;
        }
    }
}
