/*
 * Idle handler that calls isBlindTaskOrSource on a container fragment with a captured id and value
 * once the queue it is added to goes idle. Returning false makes MessageQueue remove the handler
 * after that first call.
 */
package com.ixvonix.lib;

import android.os.MessageQueue;
import kotlin.jvm.internal.Intrinsics;

public final class IdleQueueTask implements MessageQueue.IdleHandler {

    public final PaintingTaskListContainerFragment fragment;
    public final String id;
    public final String value;

    @Override
    public final boolean queueIdle() {
        PaintingTaskListContainerFragment fragment = this.fragment;
        String id = this.id;
        String value = this.value;

        // All three captured values are null-checked before use; a null one throws instead of
        // reaching the fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(value, "$it");

        fragment.isBlindTaskOrSource(id, value);
        // Run only once
        return false;
    }

    public IdleQueueTask(
        PaintingTaskListContainerFragment paintingTaskListContainerFragment,
        String id,
        String value
    ) {
        this.fragment = paintingTaskListContainerFragment;
        this.id = id;
        this.value = value;
    }
}
