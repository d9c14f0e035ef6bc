/*
 * Animator listener tied to a DiamondRewardFinishActivity that reacts only to the end of the
 * animation.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.view.View;

import com.norsalix.art.activity.DiamondRewardFinishActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAnimatorListener2 implements Animator.AnimatorListener {

    public final DiamondRewardFinishActivity activity;

    public RewardAnimatorListener2(DiamondRewardFinishActivity diamondRewardFinishActivity) {
        this.activity = diamondRewardFinishActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        View view = activity.animationView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onAnimationRepeat(Animator animator) {}


    @Override
    public final void onAnimationStart(Animator animator) {}

}
