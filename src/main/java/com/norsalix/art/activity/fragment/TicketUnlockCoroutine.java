/*
 * Coroutine body that unlocks a story event task once a ticket or diamonds were found available.
 * When run, it asks the fragment's unlockTaskViewModel to unlock the task id with the source
 * "diamond", on either payment path. create copies the captured fragment and task into a fresh
 * instance for each start, and invoke builds that instance and runs its body at once.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.TaskViewModel;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.ixvonix.lib.CoroutineContextOwner;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import com.ixvonix.lib.SuspendLambda;
import kotlin.Unit;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.norsalix.art.activity.fragment.StoryEventListFragment$taskClickListener$1$showRewardLoadingDialog$1$onConsumeDiamond$1", f = "StoryEventListFragment.kt", l = {}, m = "invokeSuspend")
public final class TicketUnlockCoroutine extends SuspendLambda implements Function2 {
            public final StoryEventListFragment taskFragment;
            public final PaintingTaskBrief task;

            @Override
            public final Object invokeSuspend(Object $result) {
                // throwOnFailure rethrows if the coroutine was resumed with a failed result, so
                // the unlock does not run after an error.
                ResultKt.throwOnFailure($result);
                if (taskFragment.unlockTaskViewModel != null) {
                    taskFragment.unlockTaskViewModel.unlockTask(task.getId(), "diamond");
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("unlockTaskViewModel");
                    throw null;
                }
            }

            public TicketUnlockCoroutine(StoryEventListFragment $taskFragment, PaintingTaskBrief $task, Continuation<? super TicketUnlockCoroutine> continuation) {
                // The arity 2 matches Function2: the lambda takes a scope and a continuation.
                super(2, (Continuation) continuation);
                this.taskFragment = $taskFragment;
                this.task = $task;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
                return (Continuation<Unit>) (Continuation) new TicketUnlockCoroutine(taskFragment, task, (Continuation) $completion);
            }

            @Override
            public final Object invoke(Object coroutineContextOwner, Object continuation) {
                // The body has no suspension points, so invokeSuspend finishes in one call and
                // returns Unit.
                return ((TicketUnlockCoroutine) (Object) create((CoroutineContextOwner) coroutineContextOwner, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
