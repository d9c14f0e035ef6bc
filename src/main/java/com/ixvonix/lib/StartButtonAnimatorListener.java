/*
 * Listener for a PrincessEventFragment's start-button animation. At each start it centres the
 * pivot of vgStart, so transforms act around the view's middle. At each end it starts the
 * fragment's startButtonAnimator again, but only while vgStart is activated.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class StartButtonAnimatorListener implements Animator.AnimatorListener {
   public final PrincessEventFragment host;

   public StartButtonAnimatorListener(PrincessEventFragment host) {
      this.host = host;
   }

   public void onAnimationStart(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      View vgStart = this.host.vgStart;
      // vgStart is a late-initialised view; reading it before it is set throws
      // UninitializedPropertyAccessException.
      if (vgStart == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vgStart");
         throw null;
      } else {
         // For example, a view 200 wide and 80 high gets its pivot at (100, 40).
         vgStart.setPivotX((float)vgStart.getWidth() / 2.0F);
         vgStart = this.host.vgStart;
         if (vgStart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vgStart");
            throw null;
         } else {
            vgStart.setPivotY((float)vgStart.getHeight() / 2.0F);
         }
      }
   }

   public void onAnimationEnd(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      View vgStart = this.host.vgStart;
      if (vgStart == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vgStart");
         throw null;
      } else {
         // The animator starts again only while vgStart is activated. startButtonAnimator's
         // getValue() returns the ValueAnimator to start.
         if (vgStart.isActivated()) {
            Object value = this.host.startButtonAnimator.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-startButtonAnimator>(...)");
            ((ValueAnimator)value).start();
         }

      }
   }

   public void onAnimationCancel(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }

   public void onAnimationRepeat(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }
}
