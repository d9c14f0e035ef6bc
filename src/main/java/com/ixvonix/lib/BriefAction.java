package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.functions.Action;

/**
 * Background step for a task of a list fragment (the target); kind 0 unlocks the task bought with
 * diamonds.
 */
public final class BriefAction implements Action {
    public final int kind;
    public final Object target;
    public final PaintingTaskBrief brief;

    public BriefAction(int kind, Object target, PaintingTaskBrief brief) {
        this.kind = kind;
        this.target = target;
        this.brief = brief;
    }

    @Override
    public final void run() {
        BadgeRepository.INSTANCE.unlockTask(brief.getId(), "diamond");
    }
}
