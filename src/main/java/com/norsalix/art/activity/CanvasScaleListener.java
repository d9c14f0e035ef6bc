/*
 * Reacts to panning and zooming on the painting canvas. It cancels the section-reveal effect and
 * the touch hint animation and hides both views. On zoom it also shows a reset-scale button only
 * when the image is magnified past a threshold. All views are read through the activity, so
 * callbacks must arrive only after those views are assigned; an unassigned one ends the callback
 * with an UninitializedPropertyAccessException. Both callbacks run the same stop-and-hide
 * sequence, and only the scale callback adds the size check.
 */
package com.norsalix.art.activity;

import android.graphics.PointF;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.norsalix.art.view.PaintingRevealImageView;
import com.norsalix.art.view.PaintingTaskView;
import kotlin.jvm.internal.Intrinsics;

public final class CanvasScaleListener implements PaintingTaskView.ViewChangeListener {
    /**
     * The screen whose views this listener changes; the listener keeps no state of its own.
     */
    public final PaintingTaskActivity activity;

    public CanvasScaleListener(PaintingTaskActivity paintingTaskActivity) {
        this.activity = paintingTaskActivity;
    }

    /**
     * A pan ends any reveal or touch hint, since both are placed for the old view position. The
     * int argument is not read.
     */
    @Override
    public final void onCenterChanged(PointF pointF, int i) {
        PaintingRevealImageView paintingRevealImageView = this.activity.ivSectionReveal;
        if (paintingRevealImageView != null) {
            paintingRevealImageView.stopReveal();
            PaintingRevealImageView paintingRevealImageView2 = this.activity.ivSectionReveal;
            if (paintingRevealImageView2 != null) {
                // 8 is View.GONE, so the reveal view stops both drawing and taking layout space.
                paintingRevealImageView2.setVisibility(8);
                View imageView = this.activity.ivTouchAnimation;
                if (imageView != null) {
                    // The animation is cleared before hiding so that a running animation does not
                    // keep acting on a view that is no longer shown.
                    imageView.clearAnimation();
                    View imageView2 = this.activity.ivTouchAnimation;
                    if (imageView2 != null) {
                        imageView2.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ivTouchAnimation");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivTouchAnimation");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivSectionReveal");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivSectionReveal");
            throw null;
        }
    }

    /**
     * f is the canvas's current scale. This runs the same teardown as a pan, then decides whether
     * the reset-scale button should be shown.
     */
    @Override
    public final void onScaleChanged(float f, int i) {
        PaintingRevealImageView paintingRevealImageView = this.activity.ivSectionReveal;
        if (paintingRevealImageView != null) {
            paintingRevealImageView.stopReveal();
            PaintingRevealImageView paintingRevealImageView2 = this.activity.ivSectionReveal;
            if (paintingRevealImageView2 != null) {
                paintingRevealImageView2.setVisibility(8);
                View imageView = this.activity.ivTouchAnimation;
                if (imageView != null) {
                    imageView.clearAnimation();
                    View imageView2 = this.activity.ivTouchAnimation;
                    if (imageView2 != null) {
                        imageView2.setVisibility(8);
                        SubsamplingScaleImageView paintingTaskView = this.activity.taskView;
                        if (paintingTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView");
                            throw null;
                        } else if (paintingTaskView.getWidth() > 0) {
                            SubsamplingScaleImageView paintingTaskView2 = this.activity.taskView;
                            if (paintingTaskView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("taskView");
                                throw null;
                            } else if (paintingTaskView2.getHeight() > 0) {
                                SubsamplingScaleImageView paintingTaskView3 = this.activity.taskView;
                                int i2 = 0;
                                if (paintingTaskView3 != null) {
                                    // Source width times scale, divided by view width, says how
                                    // many view-widths wide the image is drawn. For example, a
                                    // 2000-pixel image at scale 0.9 in a 1000-pixel view gives
                                    // 1.8.
                                    float sWidth = (((float) paintingTaskView3.getSWidth()) * f) / ((float) paintingTaskView3.getWidth());
                                    SubsamplingScaleImageView paintingTaskView4 = this.activity.taskView;
                                    if (paintingTaskView4 != null) {
                                        float f2 = (((float) paintingTaskView4.getSHeight()) * f) / ((float) paintingTaskView4.getHeight());
                                        View imageView3 = this.activity.ivResetScale;
                                        if (imageView3 != null) {
                                            // The button becomes VISIBLE (0) when either axis
                                            // exceeds 1.5 view sizes and GONE (8) otherwise. The
                                            // 1.8 above shows it, while 1.2 would hide it.
                                            if (Math.max(sWidth, f2) > 1.5f) {
                                                i2 = 0;
                                            } else {
                                                i2 = 8;
                                            }
                                            imageView3.setVisibility(i2);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivResetScale");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("taskView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("taskView");
                                    throw null;
                                }
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ivTouchAnimation");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivTouchAnimation");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivSectionReveal");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivSectionReveal");
            throw null;
        }
    }
}
