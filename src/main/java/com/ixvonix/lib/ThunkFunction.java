/*
 * Adapts a zero-argument loader to a one-argument Kotlin function that checks its argument is
 * non-null, discards it, and returns the loader's result.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThunkFunction extends LambdaBase implements Function1<Object, Object> {
    public final Function0<Object> action;

    public ThunkFunction(ValueCache.Entry.Loader loader) {
        super(1);
        this.action = loader;
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The loader runs again on every call; nothing is cached here.
        return this.action.invoke();
    }
}
