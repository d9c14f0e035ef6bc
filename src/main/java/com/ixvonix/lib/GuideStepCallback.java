/*
 * Dialog callback that, on confirm, asks the task-list fragment to open the event named by
 * guideKey, passing "guide" as the source string.
 */
package com.ixvonix.lib;

public final class GuideStepCallback implements BadgeEventGuideDialog.Callback {
    public final PaintingTaskListContainerFragment fragment;
    public final String guideKey;

    public GuideStepCallback(PaintingTaskListContainerFragment fragment, String str) {
        this.fragment = fragment;
        this.guideKey = str;
    }

    @Override
    public final void onConfirm() {
        PaintingTaskListContainerFragment host = this.fragment;
        String key = this.guideKey;
        host.openEvent(key, "guide");
    }
}
