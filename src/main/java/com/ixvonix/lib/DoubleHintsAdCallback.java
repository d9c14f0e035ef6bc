/*
 * Handles a rewarded ad for the painting task list. onRewarded only sets a flag. When the ad
 * closes with that flag set, a DoubleHintsRewardRunnable is posted to the host fragment's handler
 * and the host's double-hints view is refreshed.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.LibraryDoubleHintsView;

public final class DoubleHintsAdCallback extends AdManager.AdCallback2 {
    public final PaintingTaskListContainerFragment host;
    public boolean rewarded;

    public DoubleHintsAdCallback(PaintingTaskListContainerFragment paintingTaskListContainerFragment) {
        this.host = paintingTaskListContainerFragment;
    }

    @Override
    public final void onAdClosed() {
        if (this.rewarded) {
            PaintingTaskListContainerFragment paintingTaskListContainerFragment = this.host;
            paintingTaskListContainerFragment.getHandler().post(new DoubleHintsRewardRunnable(paintingTaskListContainerFragment));
            LibraryDoubleHintsView libraryDoubleHintsView = this.host.doubleHintsView;
            // The host may not have this view, so the refresh is skipped when it is null.
            if (libraryDoubleHintsView != null) {
                libraryDoubleHintsView.refresh();
            }
        }
    }

    @Override
    public final void onRewarded(int i, String str) {
        this.rewarded = true;
    }
}
