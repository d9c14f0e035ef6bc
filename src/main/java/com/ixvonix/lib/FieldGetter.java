/*
 * Singleton one-argument Kotlin function that casts its argument to ValueWrapper and returns its
 * value field.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FieldGetter extends LambdaBase implements Function1 {
    public static final FieldGetter INSTANCE = new FieldGetter();

    public FieldGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        ValueWrapper wrapper = (ValueWrapper) receiver;
        // A null argument passes the cast and is rejected here; an argument of another type fails
        // earlier at the cast.
        Intrinsics.checkNotNullParameter(wrapper, "$this$$receiver");
        return wrapper.value;
    }
}
