/*
 * Drives two float keyframe animations with one progress value and exposes their results as a
 * single PointF, notifying listeners after each update.
 */
package com.ixvonix.lib;

import android.graphics.PointF;

import java.util.Collections;

//X Y轴位点 动画
public final class PointFAnimation extends BaseKeyframeAnimation {
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;
    public final PointF point = new PointF();

    public PointFAnimation(BaseKeyframeAnimation<Float, Float> xAnimation2, BaseKeyframeAnimation<Float, Float> yAnimation2) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation2;
        this.yAnimation = yAnimation2;
        // Fills point from the two animations at the inherited progress, so getValue has a value
        // before any later update.
        setProgress(this.progress);
    }

    @Override
    public final Object getValue() {
        // Returns the same mutable PointF every time, so a caller holding it sees later updates.
        return this.point;
    }

    @Override
    public final void setProgress(float f) {
        //在x y 轴上设置一次进度
        this.xAnimation.setProgress(f);
        this.yAnimation.setProgress(f);
        this.point.set((float) this.xAnimation.getValue().floatValue(), (float) this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public final Object getValue(Keyframe keyframe, float f) {
        return this.point;
    }
}
