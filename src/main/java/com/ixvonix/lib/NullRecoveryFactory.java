/*
 * Shared stateless Function1 that throws if it is given a null Throwable and otherwise returns
 * null; ThrowableRecovery caches it for exception classes it will not recreate.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NullRecoveryFactory extends LambdaBase implements Function1 {
    public static final NullRecoveryFactory INSTANCE = new NullRecoveryFactory();

    public NullRecoveryFactory() {
        super(1);
    }

    @Override
    public final Object invoke(Object t) {
        Intrinsics.checkNotNullParameter((Throwable) t, "it");
        return null;
    }
}
