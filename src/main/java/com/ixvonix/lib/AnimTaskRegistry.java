package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

/** Tells animated tasks (task type 1) apart by their stored brief. */
public final class AnimTaskRegistry {
    private AnimTaskRegistry() {
    }

    /** False when the task has no stored brief. */
    public static boolean isAnimTask(String taskId) {
        PaintingTaskBrief brief = BadgeRepository.getBrief(taskId);
        return brief != null && brief.isAnimTask();
    }
}
