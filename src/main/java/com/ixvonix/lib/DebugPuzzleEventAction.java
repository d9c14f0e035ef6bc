/*
 * Kotlin callback for a developer screen that reacts to a Resource result. On status ordinal 0 it
 * flags the event for debugging and shows its dialog, and on ordinal 1 it toasts the message. Any
 * other status does nothing, and every path returns Unit.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentManager;

import com.norsalix.art.activity.DeveloperActivity;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.PuzzleEventInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DebugPuzzleEventAction extends LambdaBase implements Function1 {
    public final String eventId;
    public final DeveloperActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        int status = resource.status.ordinal();
        if (status == 0) {
            PuzzleEventInfo event = PuzzleEventInfo.Companion.getEvent(this.eventId);
            if (event != null) {
                // Only an event known to PuzzleEventInfo is flagged, and the dialog below is shown
                // either way.
                event.setDebugging(true);
            }
            BaseDialogFragment create = PuzzleEventDialog.Factory.newInstance(new EventItem(this.eventId, 0, null, null, null, null, null));
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            create.show(supportFragmentManager, "test_puzzle_event");
        } else if (status == 1) {
            DeveloperActivity developerActivity = this.activity;
            String str = resource.message;
            if (str == null) {
                // A null message falls back to the empty string, so makeText always gets non-null
                // text.
                str = "";
            }
            ToastHelper.Companion.makeText(developerActivity, str, 1).show();
        }
        return Unit.INSTANCE;
    }

    public DebugPuzzleEventAction(String str, DeveloperActivity developerActivity) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        this.eventId = str;
        this.activity = developerActivity;
    }
}
