/*
 * Wraps Member.isSynthetic as an unbound one-argument Function1, shared through the instance
 * singleton.
 */
package com.ixvonix.lib;

import java.lang.reflect.Member;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KDeclarationContainer;

public final class IsSyntheticFunctionReference extends FunctionReferenceBase implements Function1 {
    public static final IsSyntheticFunctionReference instance = new IsSyntheticFunctionReference();

    public IsSyntheticFunctionReference() {
        // Arity 1 with no receiver, so the member arrives with each call.
        super(1);
    }

    /**
     * Takes the Member to test as its argument, rejects null, and boxes the result of isSynthetic;
     * a non-Member throws ClassCastException.
     */
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Member) obj, "p0");
        return Boolean.valueOf(((Member) obj).isSynthetic());
    }

    public final String getName() {
        return "isSynthetic";
    }

    public final KDeclarationContainer getOwner() {
        return ClassChecks.classOf(Member.class);
    }

    public final String getSignature() {
        return "isSynthetic()Z";
    }
}
