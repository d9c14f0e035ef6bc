package com.ixvonix.lib;

/**
 * Two-argument function that ignores both inputs and always returns ta4.a.
 */
public final class UnitFunction2 extends LambdaBase implements kx0 {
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
        return ta4.a;
    }
}
