/*
 * Runnable for the library container fragment. Kind 0 shows the double-hints view if it exists.
 * Every other kind finishes library setup: it selects the tab at the shared current page index,
 * marks the library as loaded, and then shows the collect hint.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.LibraryDoubleHintsView;
import kotlin.jvm.internal.Intrinsics;

final public class HintsTask implements Runnable{
    public final PaintingTaskListContainerFragment owner;
    public final int kind;

    public HintsTask(PaintingTaskListContainerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                final PaintingTaskListContainerFragment this$0 = owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final LibraryDoubleHintsView doubleHintsView = this$0.doubleHintsView;
                if (doubleHintsView != null) {
                    doubleHintsView.show();
                }
                break;
            default:
                final PaintingTaskListContainerFragment this$2 = owner;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                // currentPageIndex is static, so the index reselected here is the last one stored
                // by any instance of the fragment.
                this$2.onTaskTabSelected(PaintingTaskListContainerFragment.currentPageIndex);
                this$2.setLibraryLoaded(true);
                this$2.showCollectHint();
        }
    }
}
