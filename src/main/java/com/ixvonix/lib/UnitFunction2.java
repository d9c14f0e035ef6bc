/*
 * A two-argument function that ignores both inputs and returns Unit.INSTANCE; reading INIT_TOKEN
 * forces the static initializer, which creates an instance.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class UnitFunction2 extends LambdaBase implements Function2 {
    public static final int INIT_TOKEN;

    static {
        INIT_TOKEN = 0;
        new UnitFunction2();
    }

    public UnitFunction2() {
        super(2);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return Unit.INSTANCE;
    }
}
