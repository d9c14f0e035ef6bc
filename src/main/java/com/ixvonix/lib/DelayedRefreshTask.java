/*
 * Finishes a pull-to-refresh on a SmartRefreshLayout over two runs of the same Runnable. The first
 * run, at step 0, settles state in one of three ways: it clears a requested refresh, cuts short a
 * header drag animation, or, when refreshing with v0 and x0 set, switches to RefreshFinish and
 * re-posts itself after delayMillis. The second run asks v0 for a value and ends any touch gesture
 * in progress with synthetic MotionEvents. It then animates or resets through the layout depending
 * on the sign of d. step is the only mutable field and goes from 0 to 1 at most once.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DelayedRefreshTask implements Runnable {
    /**
     * Passed straight to postDelayed as the wait before the second run.
     */
    public final int delayMillis;
    /**
     * Tri-state flag. TRUE turns load-more on after every first run. FALSE turns it off only when
     * the finish is scheduled. Null leaves it unchanged.
     */
    public final Boolean enableLoadMore;
    public final boolean keepOffset;
    public final SmartRefreshLayout layout;
    /**
     * 0 selects the first-run path. Any non-zero value selects the second.
     */
    public int step;

    public DelayedRefreshTask(SmartRefreshLayout smartRefreshLayout, int i, Boolean bool, boolean z) {
        this.layout = smartRefreshLayout;
        this.delayMillis = i;
        this.enableLoadMore = bool;
        this.keepOffset = z;
        this.step = 0;
    }

    @Override
    public final void run() {
        RefreshStatus refreshStatus;
        int i = this.step;
        ContentScrollListener scrollListener = null;
        // step 0 ends the refreshing state and re-posts itself; the next step animates the header back
        if (i == 0) {
            SmartRefreshLayout smartRefreshLayout = this.layout;
            refreshStatus = smartRefreshLayout.B0;
            RefreshStatus none = RefreshStatus.None;
            // A refresh that was requested but not started, with B0 None and C0 Refreshing, is
            // cleared with no animation.
            if (refreshStatus == none && smartRefreshLayout.C0 == RefreshStatus.Refreshing) {
                smartRefreshLayout.C0 = none;
            } else {
                ValueAnimator valueAnimator = smartRefreshLayout.P0;
                // A header drag or release animation in flight gets duration 0 and is cancelled
                // before its reference is dropped. The status then becomes None when A0.a(0)
                // returns null, and PullDownCanceled otherwise.
                if (valueAnimator != null && refreshStatus.isHeader && (refreshStatus.isDragging || refreshStatus == RefreshStatus.RefreshReleased)) {
                    valueAnimator.setDuration(0L);
                    this.layout.P0.cancel();
                    SmartRefreshLayout smartRefreshLayout2 = this.layout;
                    smartRefreshLayout2.P0 = null;
                    if (smartRefreshLayout2.A0.a(0) == null) {
                        this.layout.q(none);
                    } else {
                        this.layout.q(RefreshStatus.PullDownCanceled);
                    }
                } else if (refreshStatus == RefreshStatus.Refreshing && smartRefreshLayout.v0 != null && smartRefreshLayout.x0 != null) {
                    // step must change before postDelayed, because the same object is posted and
                    // its next run reads step to choose the second path.
                    this.step = i + 1;
                    smartRefreshLayout.z0.postDelayed(this, this.delayMillis);
                    this.layout.q(RefreshStatus.RefreshFinish);
                    if (this.enableLoadMore == Boolean.FALSE) {
                        this.layout.s(false);
                    }
                }
            }
            // This runs for every first-run outcome, including the ones that do not re-post.
            if (this.enableLoadMore == Boolean.TRUE) {
                this.layout.s(true);
            }
            return;
        }
        SmartRefreshLayout smartRefreshLayout3 = this.layout;
        // Integer.MAX_VALUE from v0.c makes the second run do nothing at all.
        int c = smartRefreshLayout3.v0.c(smartRefreshLayout3, this.keepOffset);
        if (c < Integer.MAX_VALUE) {
            SmartRefreshLayout smartRefreshLayout4 = this.layout;
            // If p is set, k is reset to m, and a DOWN at y = d + m - 2c is dispatched, followed
            // by a MOVE at y = d + m. If g0 is set, an UP at m is dispatched. Both flags are
            // cleared, so a gesture is closed out before g or A0 is used.
            if (smartRefreshLayout4.p || smartRefreshLayout4.g0) {
                long currentTimeMillis = System.currentTimeMillis();
                SmartRefreshLayout smartRefreshLayout5 = this.layout;
                if (smartRefreshLayout5.p) {
                    float f = smartRefreshLayout5.m;
                    smartRefreshLayout5.k = f;
                    smartRefreshLayout5.f = 0;
                    smartRefreshLayout5.p = false;
                    SmartRefreshLayout.a(smartRefreshLayout5, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 0, smartRefreshLayout5.l, (smartRefreshLayout5.d + f) - (smartRefreshLayout5.c * 2), 0));
                    SmartRefreshLayout smartRefreshLayout6 = this.layout;
                    SmartRefreshLayout.b(smartRefreshLayout6, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 2, smartRefreshLayout6.l, smartRefreshLayout6.d + smartRefreshLayout6.m, 0));
                }
                SmartRefreshLayout smartRefreshLayout7 = this.layout;
                if (smartRefreshLayout7.g0) {
                    smartRefreshLayout7.f0 = 0;
                    SmartRefreshLayout.c(smartRefreshLayout7, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 1, smartRefreshLayout7.l, smartRefreshLayout7.m, 0));
                    SmartRefreshLayout smartRefreshLayout8 = this.layout;
                    smartRefreshLayout8.g0 = false;
                    smartRefreshLayout8.f = 0;
                }
            }
            SmartRefreshLayout smartRefreshLayout9 = this.layout;
            int i2 = smartRefreshLayout9.d;
            // The sign of d picks the branch. Positive attaches the x0 listener to the animator g
            // returns, but only when Q is set. Negative only calls g. Zero calls A0 directly and
            // sets status None with no animator.
            if (i2 > 0) {
                ValueAnimator g = smartRefreshLayout9.g(0, c, smartRefreshLayout9.B, smartRefreshLayout9.h);
                SmartRefreshLayout smartRefreshLayout10 = this.layout;
                if (smartRefreshLayout10.Q) {
                    scrollListener = smartRefreshLayout10.x0.e(smartRefreshLayout10.d);
                }
                if (g != null && scrollListener != null) {
                    g.addUpdateListener(scrollListener);
                }
            } else if (i2 < 0) {
                smartRefreshLayout9.g(0, c, smartRefreshLayout9.B, smartRefreshLayout9.h);
            } else {
                smartRefreshLayout9.A0.b(0, false);
                this.layout.A0.d(RefreshStatus.None);
            }
        }
    }
}
