/*
 * Callback that runs once the badge event's guide image check finishes. When the check reports
 * true, it builds the badge guide dialog for the stored event id, links a step listener back to
 * the same fragment, and shows the dialog only while that fragment is attached.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentManager;

import com.norsalix.art.model.EventType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BadgeGuideCallback extends LambdaBase implements Function1 {
    public final String eventId;
    public final PaintingTaskListContainerFragment fragment;

    @Override
    public final Object invoke(Object loaded) {
        if ((Boolean) loaded) {
            BadgeEventGuideDialog dialog = BadgeEventGuideDialog.Factory.createInstance(this.eventId);
            dialog.listener = new GuideStepCallback(this.fragment, this.eventId);
            // The dialog is built before this check, but show and the shown-guide record happen
            // only for an attached fragment, so a detached fragment leaves nothing recorded.
            if (this.fragment.isAdded()) {
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                dialog.show(childFragmentManager, "badge_event_guide");
                EventType.BADGE.recordShownGuideDialog();
            }
        }
        return Unit.INSTANCE;
    }

    public BadgeGuideCallback(PaintingTaskListContainerFragment fragment, String eventId) {
        super(1);
        this.eventId = eventId;
        this.fragment = fragment;
    }

}
