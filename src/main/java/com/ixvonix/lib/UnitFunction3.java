/*
 * A three-argument function that ignores its inputs and returns Unit.INSTANCE, shared through the
 * eagerly created INSTANCE.
 */
package com.ixvonix.lib;

import kotlin.Unit;

public final class UnitFunction3 extends LambdaBase implements ThreeArgFunction {
    public static final UnitFunction3 INSTANCE = new UnitFunction3();

    public UnitFunction3() {
        super(3);
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        return Unit.INSTANCE;
    }
}
