/*
 * Starts the task activity for the held brief in ModuleDetailActivity when the attached ad closes;
 * no reward is checked and other ad events use the inherited AdCallback2 behavior.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class ModuleDetailTaskCallback extends AdManager.AdCallback2 {
    public final ModuleDetailActivity activity;
    public final PaintingTaskBrief brief;

    public ModuleDetailTaskCallback(ModuleDetailActivity activity, PaintingTaskBrief brief) {
        this.activity = activity;
        this.brief = brief;
    }

    @Override
    public final void onAdClosed() {
        this.activity.startTaskActivity(this.brief);
    }
}
