/*
 * A one-argument predicate that returns true for any input, shared through the eagerly created
 * INSTANCE.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class TrueFunction extends LambdaBase implements Function1 {
    public static final TrueFunction INSTANCE = new TrueFunction();

    public TrueFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return true;
    }
}
