package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskActivity;

import io.reactivex.functions.Action;

/**
 * Background step of the painting screen; kind 0 (the highlight pattern changed) drops the view's
 * cached render, so the next draw renders the painted layer again.
 */
public final class TaskActivityAction implements Action {
    public final PaintingTaskActivity activity;
    public final int kind;

    public TaskActivityAction(PaintingTaskActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PaintingTaskHolder holder = activity.taskView.holder;
        if (holder != null) {
            holder.rendered = null;
        }
    }
}
