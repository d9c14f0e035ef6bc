/*
 * Exposes TypeEqualityChecker.equalTypes as a two-argument Function2 bound to one checker, with
 * name, owner and signature describing the referenced method.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KDeclarationContainer;

public final class EqualTypesFunctionReference extends FunctionReferenceBase implements Function2 {
    public EqualTypesFunctionReference(TypeEqualityChecker checker) {
        // The checker becomes the bound receiver that invoke reads back.
        super(2, checker);
    }

    /**
     * Casts both arguments to ParentEntry, rejects nulls, then asks the checker held in receiver
     * and boxes the boolean answer.
     */
    public final Object invoke(Object obj, Object obj2) {
        ParentEntry first = (ParentEntry) obj;
        ParentEntry second = (ParentEntry) obj2;
        Intrinsics.checkNotNullParameter(first, "p0");
        Intrinsics.checkNotNullParameter(second, "p1");
        return Boolean.valueOf(((TypeEqualityChecker) this.receiver).equalTypes(first, second));
    }

    public final String getName() {
        return "equalTypes";
    }

    public final KDeclarationContainer getOwner() {
        return ClassChecks.classOf(TypeEqualityChecker.class);
    }

    public final String getSignature() {
        return "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z";
    }
}
