/*
 * Coroutine with a Unit result that passes job exceptions to its context's exception handling and
 * returns true, marking each as handled.
 */
package com.ixvonix.lib;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ErrorLoggingObserver extends AbstractCoroutine<Unit> {
    public ErrorLoggingObserver(CoroutineContext coroutineContextType, boolean active) {
        // The second super argument, true, makes the coroutine set up its parent job link during
        // construction.
        super(coroutineContextType, true, active);
    }

    @Override
    public final boolean handleJobException(Throwable th) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);
        return true;
    }
}
