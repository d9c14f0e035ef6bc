/*
 * GuideProvider that puts up a non-cancelable ScratchcardGuideDialog in the host fragment's child
 * fragment manager, tagged ad_ticket_guide. It reports priority 0, and shouldShowGuide always
 * returns false.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public final class AdTicketGuideHelper
implements GuideProvider {
    public final PaintingTaskListContainerFragment host;

    public AdTicketGuideHelper(PaintingTaskListContainerFragment paintingTaskListContainerFragment) {
        this.host = paintingTaskListContainerFragment;
    }

    @Override
    public final void showGuide() {
        // The child fragment manager can only be used while the fragment is attached, so a
        // detached host makes this call do nothing.
        if (this.host.isAdded()) {
            ScratchcardGuideDialog dialog = new ScratchcardGuideDialog();
            dialog.setCancelable(false);
            dialog.setArguments(new Bundle());
            FragmentManager fragmentManager = this.host.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            dialog.show(fragmentManager, "ad_ticket_guide");
        }
    }

    @Override
    public final boolean shouldShowGuide() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 0;
    }
}
