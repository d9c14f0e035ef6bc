/*
 * Opens the brief's task in DailyDetailActivity when the attached ad closes; no reward state is
 * checked, so an early close still opens it.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class DailyDetailTaskCallback extends AdManager.AdCallback2 {
    public final DailyDetailActivity activity;
    public final PaintingTaskBrief brief;

    public DailyDetailTaskCallback(DailyDetailActivity activity, PaintingTaskBrief brief) {
        this.activity = activity;
        this.brief = brief;
    }

    @Override
    public final void onAdClosed() {
        this.activity.openTask(this.brief.getId());
    }
}
