/*
 * A one-argument function that ignores its input and returns Unit.INSTANCE; reading INIT_TOKEN
 * forces the static initializer to run.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UnitFunction extends LambdaBase implements Function1 {
    public static final int INIT_TOKEN;

    static {
        INIT_TOKEN = 0;
        new UnitFunction();
    }

    public UnitFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
