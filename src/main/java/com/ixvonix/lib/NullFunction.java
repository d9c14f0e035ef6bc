/*
 * A one-argument function that returns null for any input; reading INIT_TOKEN forces the static
 * initializer, which builds one instance.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class NullFunction extends LambdaBase implements Function1 {
    public static final int INIT_TOKEN;

    static {
        INIT_TOKEN = 0;
        new NullFunction();
    }

    public NullFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return null;
    }
}
