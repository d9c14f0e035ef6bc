/*
 * Callback passed to the card event's guide image check. On true it creates the card guide dialog
 * from the shared factory for the stored id, sets a listener tied to the same fragment, and shows
 * the dialog in the fragment's child manager.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentManager;

import com.norsalix.art.model.EventType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardGuideCallback extends LambdaBase implements Function1 {
    public final String eventId;
    public final PaintingTaskListContainerFragment fragment;

    @Override
    public final Object invoke(Object loaded) {
        if ((Boolean) loaded) {
            CardEventGuideDialog dialog = CardEventGuideDialog.CardEventDialogFactory.INSTANCE.createInstance(this.eventId);
            dialog.listener = new CardEventListener(this.fragment, this.eventId);
            if (this.fragment.isAdded()) {
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                dialog.show(childFragmentManager, "card_event_guide");
                // The record is made only after show, so nothing is recorded when the fragment was
                // not attached or the image check returned false.
                EventType.CARD.recordShownGuideDialog();
            }
        }
        return Unit.INSTANCE;
    }

    public CardGuideCallback(PaintingTaskListContainerFragment fragment, String eventId) {
        super(1);
        this.eventId = eventId;
        this.fragment = fragment;
    }
}
