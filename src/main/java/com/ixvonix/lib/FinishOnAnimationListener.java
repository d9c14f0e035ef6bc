/*
 * An Animator listener that finishes its PlayingTimeTaskFinishActivity when the animation ends.
 * The other callbacks only check that the animation is not null.
 */
package com.ixvonix.lib;

import android.animation.Animator;

import com.norsalix.art.activity.PlayingTimeTaskFinishActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FinishOnAnimationListener implements Animator.AnimatorListener {
   public final PlayingTimeTaskFinishActivity activity;

   public FinishOnAnimationListener(PlayingTimeTaskFinishActivity activity) {
      this.activity = activity;
   }

   public void onAnimationStart(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }

   public void onAnimationEnd(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      // Under the Animator contract, cancel() also calls onAnimationEnd, so cancelling the
      // animation still finishes the activity.
      this.activity.finish();
   }

   public void onAnimationCancel(Animator animation) {
      // Nothing happens here; finishing is left to onAnimationEnd.
      Intrinsics.checkNotNullParameter(animation, "animation");
   }

   public void onAnimationRepeat(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }
}
