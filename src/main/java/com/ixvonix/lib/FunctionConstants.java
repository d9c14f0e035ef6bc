package com.ixvonix.lib;

/**
 * Holds shared single instances of the always-true predicate and the three-argument function that
 * returns ta4.a.
 */
public final class FunctionConstants {
    public static final TrueFunction truePredicate;

    public static final UnitFunction3 unitFunction3;

    static {
        // Reading these fields makes the other function classes run their static initializers.
        int identityToken = IdentityFunction.INIT_TOKEN;
        truePredicate = TrueFunction.INSTANCE;
        int nullToken = NullFunction.INIT_TOKEN;
        int unitToken = UnitFunction.INIT_TOKEN;
        int unitToken2 = UnitFunction2.INIT_TOKEN;
        unitFunction3 = UnitFunction3.INSTANCE;
    }
}
