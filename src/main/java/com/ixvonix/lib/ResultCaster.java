package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

/**
 * A function that casts its argument to ResultValue, throwing ClassCastException for any other
 * type.
 */
public final class ResultCaster implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return (ResultValue) obj;
    }
}
