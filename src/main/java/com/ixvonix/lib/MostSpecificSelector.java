/*
 * A single shared Function1 that checks its argument is non-null, casts it to OverridableMember
 * and returns it unchanged, acting as an identity mapping.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MostSpecificSelector extends LambdaBase implements Function1 {

    public static final MostSpecificSelector instance = new MostSpecificSelector();

    public MostSpecificSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        OverridableMember member = (OverridableMember) obj;
        Intrinsics.checkNotNullParameter(member, "$this$selectMostSpecificInEachOverridableGroup");
        return member;
    }
}
