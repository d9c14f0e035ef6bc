/*
 * One-argument callback that requires a non-null String list key and returns Unit without using
 * the key. The activity passed to the constructor is not stored.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TaskListKeyHandler extends LambdaBase implements Function1 {

    @Override
    public Object invoke(Object listKey) {
        Intrinsics.checkNotNullParameter((String) listKey, "listKey");
        return Unit.INSTANCE;
    }

    public TaskListKeyHandler(PaintingTaskListActivity activity) {
        super(1);
    }
}
