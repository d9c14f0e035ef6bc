/*
 * A callback that cancels the held job when it is invoked with a non-null throwable, passing that
 * throwable's message in a CancellationException. Invoked with null, it only returns Unit.
 */
package com.ixvonix.lib;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelContinuationHandler extends LambdaBase implements Function1 {
    public final kotlinx.coroutines.Job continuation;

    public CancelContinuationHandler(kotlinx.coroutines.Job continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object throwable) {
        Throwable th = (Throwable) throwable;
        if (th != null) {
            this.continuation.cancel(new CancellationException(th.getMessage()));
        }

        return Unit.INSTANCE;
    }
}
