/*
 * A shared no-argument function that reads AppViewModels.secondaryValue, casts it to ValueHolder
 * and returns its value. LibraryViewModel uses it to fill secondaryLazy.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class SecondaryValueLambda extends LambdaBase implements Function0 {
    public static final SecondaryValueLambda INSTANCE = new SecondaryValueLambda();

    public SecondaryValueLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ((ValueHolder) AppViewModels.secondaryValue.getValue()).value;
    }
}
