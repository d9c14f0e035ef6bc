/*
 * Guide provider for the scratchcard feature in the painting task list. It reports priority 1,
 * says whether the guide should appear, and shows a non-cancelable dialog whose action opens the
 * scratchcard event. showGuide does not consult shouldShowGuide; it checks only that the fragment
 * is attached.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.ScratchcardInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ScratchcardGuideHelper implements GuideProvider {
    public final PaintingTaskListContainerFragment fragment;

    public ScratchcardGuideHelper(PaintingTaskListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.ixvonix.lib.GuideProvider
    public final int getPriority() {
        return 1;
    }

    @Override // com.ixvonix.lib.GuideProvider
    public final void showGuide() {
        // The dialog is skipped when the fragment is detached, since getChildFragmentManager
        // throws for a fragment with no host.
        if (this.fragment.isAdded()) {
            ScratchcardGuideDialog scratchcardGuideDialog = new ScratchcardGuideDialog();
            scratchcardGuideDialog.setCancelable(false);
            scratchcardGuideDialog.setArguments(new Bundle());
            // The listener is set directly on the dialog, so the dialog's action routes back to
            // this fragment to open the event.
            scratchcardGuideDialog.listener = new GuideDismissListener(this.fragment);
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            scratchcardGuideDialog.show(childFragmentManager, "scratchcard_guide");
        }
    }

    @Override // com.ixvonix.lib.GuideProvider
    public final boolean shouldShowGuide() {
        PaintingApplication.AppUtils companion = PaintingApplication.AppUtils;
        // No guide on the first launch; after that, only while the feature is enabled and the
        // guide has not been recorded as shown.
        if (PaintingApplication.isFirstLaunch) {
            return false;
        }
        ScratchcardInfo scratchcardInfo = ScratchcardInfo.INSTANCE;
        return scratchcardInfo.isEnable() && !scratchcardInfo.getScratchcardSaveInfo().getShownGuideDialog();
    }
}
