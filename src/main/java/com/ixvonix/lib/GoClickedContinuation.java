/*
 * Coroutine body for the go action on the racing event dialog. It looks up the event task by a
 * fixed id in CardEventRegistry and records that id as unlocked through BadgeRepository with the
 * source "event". If the lookup found the task, it opens it from the activity. create and invoke
 * follow the suspend-lambda protocol: each call builds a fresh instance and runs invokeSuspend
 * with Unit.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.LinkedHashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.norsalix.art.activity.TaskFinishedWithRecommendListActivity$checkEventReward$1$6$onGoClicked$1", f = "TaskFinishedWithRecommendListActivity.kt", l = {}, m = "invokeSuspend")
public final class GoClickedContinuation extends SuspendLambda implements Function2 {
    public final TaskFinishedWithRecommendListActivity activity;

    public GoClickedContinuation(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity, Continuation<? super GoClickedContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.activity = taskFinishedWithRecommendListActivity;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Each launch gets a new instance bound to the same activity and the caller's
        // continuation; the scope argument is not kept.
        return (Continuation<Unit>) (Continuation) new GoClickedContinuation(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GoClickedContinuation) (Object) create((CoroutineContextOwner) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure result, before any lookup or unlock
        // happens.
        ResultKt.throwOnFailure(object);
        LinkedHashMap events = CardEventRegistry.events;
        PaintingTaskBrief paintingTaskBrief = CardEventRegistry.instance.findTask("4GAiqBUUQQ");
        // The view model only has to be initialised. If it is unset, the uninitialized-property
        // error stops the coroutine before the unlock is recorded.
        if (this.activity.taskViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unlockTaskViewModel");
            throw null;
        }
        // The unlock is recorded even when the lookup returned null; only the navigation depends
        // on the task being found.
        BadgeRepository.unlockTask("4GAiqBUUQQ", "event");
        if (paintingTaskBrief != null) {
            this.activity.openRecommendTask(0, paintingTaskBrief, null);
        }
        return Unit.INSTANCE;
    }
}
