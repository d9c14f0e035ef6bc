/*
 * Wraps the start-up suspend function as a two-argument function, so it can be handed over as a
 * coroutine block. invoke runs appInitCoroutine for the stored application with the continuation
 * it is given, and ignores the scope.
 */
package com.norsalix.art;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The app's start-up work (appInitCoroutine) as a coroutine block to launch. */
public final class AppInitCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PaintingApplication application;

    public AppInitCoroutine(PaintingApplication application, Continuation<?> completion) {
        this.application = application;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return AppInitCoroutineKt.appInitCoroutine(application, continuation);
    }
}
