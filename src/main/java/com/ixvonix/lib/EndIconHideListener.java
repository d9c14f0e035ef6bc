/*
 * When the animation ends, turns off the end icon by calling setEndIconVisible(false) on the a
 * field of the stored holder.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconHideListener extends AnimatorListenerAdapter {
   public final com.google.android.material.textfield.a layoutHolder;

   public EndIconHideListener(com.google.android.material.textfield.a delegate) {
      this.layoutHolder = delegate;
   }

   public final void onAnimationEnd(Animator animator) {
      this.layoutHolder.a.setEndIconVisible(false);
   }
}
