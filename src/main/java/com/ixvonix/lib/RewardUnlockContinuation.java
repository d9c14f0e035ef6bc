/*
 * Suspend body launched once a reward is earned. On the coroutine's thread it fetches the
 * activity's TaskViewModel and unlocks the stored task id with the source ad. create builds a
 * fresh copy bound to a new continuation, invoke runs that copy, and invokeSuspend does the work
 * in one pass with no suspension point.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.norsalix.art.activity.fragment.CardEventUnlockDialogFragment$showAd$1$AdLoaded$1$AdReward$1", f = "CardEventUnlockDialogFragment.kt", l = {}, m = "invokeSuspend")
public final class RewardUnlockContinuation extends SuspendLambda implements Function2 {
    public final FragmentActivity activity;
    public final String taskId;

    public RewardUnlockContinuation(FragmentActivity fragmentActivity, String str, Continuation<? super RewardUnlockContinuation> continuation2) {
        super(2, (Continuation) continuation2);
        this.activity = fragmentActivity;
        this.taskId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Each launch gets a new instance that keeps activity and taskId and takes the caller's
        // continuation.
        return (Continuation<Unit>) ((Continuation) new RewardUnlockContinuation(this.activity, this.taskId, (Continuation) continuation2));
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RewardUnlockContinuation) (Object) create((CoroutineContextOwner) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure handed in as the resume value is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        // ViewModelProvider on the activity returns the activity-scoped TaskViewModel, creating it
        // if absent, so the unlock goes through the same model other users of that activity see.
        ViewModel model = new ViewModelProvider(this.activity).get(TaskViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(parent\u2026askViewModel::class.java)");
        TaskViewModel askViewModel = (TaskViewModel) model;
        askViewModel.unlockTask(this.taskId, "ad");
        return Unit.INSTANCE;
    }
}
