/*
 * A one-argument function that returns its argument unchanged; reading INIT_TOKEN makes the JVM
 * run the static initializer, which builds an instance.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class IdentityFunction extends LambdaBase implements Function1<Object, Object> {
    public static final int INIT_TOKEN;

    static {
        INIT_TOKEN = 0;
        new IdentityFunction();
    }

    public IdentityFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return o;
    }
}
