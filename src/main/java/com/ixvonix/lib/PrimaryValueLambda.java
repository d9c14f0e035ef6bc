/*
 * A shared no-argument function that reads AppViewModels.primaryValue, casts it to ValueHolder and
 * returns its value. LibraryViewModel uses it to fill primaryLazy.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class PrimaryValueLambda extends LambdaBase implements Function0 {
    public static final PrimaryValueLambda INSTANCE = new PrimaryValueLambda();

    public PrimaryValueLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ((ValueHolder) AppViewModels.primaryValue.getValue()).value;
    }
}
