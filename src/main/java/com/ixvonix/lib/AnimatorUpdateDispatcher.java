package com.ixvonix.lib;

import android.animation.ValueAnimator;

/** Animation frames of the event screens; kind 4: the event detail row's gift pulses, dimming by half at each peak. */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        ((EventDetailAdapter.ItemViewHolder) target).giftImage.setAlpha(1f - value / 2f);
    }
}
