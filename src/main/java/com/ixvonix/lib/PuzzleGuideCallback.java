/*
 * Callback for the puzzle event's guide image check. On true it builds a non-cancelable puzzle
 * guide dialog, passes the event id as the "id" argument, attaches a listener tied to the same
 * fragment, and shows the dialog in the fragment's child manager while the fragment is attached.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.norsalix.art.model.EventType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PuzzleGuideCallback extends LambdaBase implements Function1 {
    public final String eventId;
    public final PaintingTaskListContainerFragment fragment;

    @Override
    public final Object invoke(Object loaded) {
        if ((Boolean) loaded) {
            PuzzleEventGuideDialog dialog = new PuzzleEventGuideDialog();
            // Not cancelable, so back or an outside tap does not dismiss it.
            dialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putString("id", this.eventId);
            dialog.setArguments(bundle);
            dialog.listener = new PuzzleEventListener(this.fragment, this.eventId);
            if (this.fragment.isAdded()) {
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                dialog.show(childFragmentManager, "puzzle_event_guide");
                // Recorded only after show, so a dialog skipped for a detached fragment leaves no
                // record.
                EventType.PUZZLE.recordShownGuideDialog();
            }
        }
        return Unit.INSTANCE;
    }

    public PuzzleGuideCallback(PaintingTaskListContainerFragment fragment, String eventId) {
        super(1);
        this.eventId = eventId;
        this.fragment = fragment;
    }
}
