/*
 * Suspend body that refreshes a store banner view, launched as a coroutine that holds that view.
 * create makes a fresh instance bound to the same view and the given continuation, and invoke goes
 * through create before running invokeSuspend, so each start works on its own instance.
 */
package com.ixvonix.lib;

import com.norsalix.art.view.StoreBannerView;

import java.util.Collections;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class BannerShuffleContinuation extends SuspendLambda implements Function2 {
    public final StoreBannerView bannerView;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((BannerShuffleContinuation) (Object) this.create((CoroutineContextOwner) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result from the previous step is rethrown here, before any banner work.
        ResultKt.throwOnFailure(result);
        Collections.shuffle((java.util.List) null);
        CollectionUtils.fillFrom(0, null);
        throw null;
    }

    public BannerShuffleContinuation(StoreBannerView bannerView, Continuation<? super BannerShuffleContinuation> continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, (Continuation) continuation);
        this.bannerView = bannerView;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BannerShuffleContinuation(this.bannerView, (Continuation) continuation);
    }
}
