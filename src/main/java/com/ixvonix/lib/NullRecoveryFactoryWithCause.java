/*
 * Behaves like NullRecoveryFactory: it rejects a null Throwable and otherwise returns null.
 * ThrowableRecovery caches this instance for a class when none of its public constructors has a
 * supported parameter list.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NullRecoveryFactoryWithCause extends LambdaBase implements Function1 {
    public static final NullRecoveryFactoryWithCause INSTANCE = new NullRecoveryFactoryWithCause();

    public NullRecoveryFactoryWithCause() {
        super(1);
    }

    @Override
    public final Object invoke(Object t) {
        Intrinsics.checkNotNullParameter((Throwable) t, "it");
        return null;
    }
}
