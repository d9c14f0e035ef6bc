/*
 * When the scratchcard guide's action fires, opens the current scratchcard event item in the
 * container fragment and tags the source as "guide".
 */
package com.ixvonix.lib;

import com.norsalix.art.model.ScratchcardInfo;

public final class GuideDismissListener implements ScratchcardGuideDialog.GuideListener {
    public final PaintingTaskListContainerFragment fragment;

    public GuideDismissListener(PaintingTaskListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.ixvonix.lib.ScratchcardGuideDialog.GuideListener
    public final void onAction() {
        PaintingTaskListContainerFragment containerFragment = this.fragment;
        // The id is read from the shared ScratchcardInfo singleton when the action fires, not
        // captured when the listener is made.
        String id = ScratchcardInfo.INSTANCE.getEventItem().getId();
        containerFragment.openEvent(id, "guide");
    }
}
