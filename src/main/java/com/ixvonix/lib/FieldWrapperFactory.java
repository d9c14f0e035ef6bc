/*
 * Acts as a Kotlin function reference to ReflectFieldWrapper's constructor, shared through the
 * single INSTANCE. invoke wraps a Field, and the name, owner and JVM signature describe the
 * referenced constructor to Kotlin reflection.
 */
package com.ixvonix.lib;

import java.lang.reflect.Field;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KDeclarationContainer;

public final class FieldWrapperFactory extends FunctionReferenceBase implements Function1 {
    public static final FieldWrapperFactory INSTANCE;

    public FieldWrapperFactory() {
        // Arity 1 matches the single Field argument that invoke accepts.
        super(1);
    }

    static {
        INSTANCE = new FieldWrapperFactory();
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-Field argument fails here with ClassCastException; a null Field fails the
        // following check.
        final Field field = (Field)o;
        Intrinsics.checkNotNullParameter(field, "p0");
        return new ReflectFieldWrapper(field);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return ClassChecks.classOf(ReflectFieldWrapper.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Ljava/lang/reflect/Field;)V";
    }
}
