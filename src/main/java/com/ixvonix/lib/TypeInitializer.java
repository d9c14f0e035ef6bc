/*
 * Computes the annotation type lazily for a BuiltInAnnotationDescriptor. invoke looks up the
 * built-in class named by the descriptor's fqName in the module's built-ins and returns that
 * class's default type, and it throws if that type is null.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TypeInitializer extends LambdaBase implements Function0 {
    public final ResolverContext context;
    public final BuiltInAnnotationDescriptor descriptor;

    public TypeInitializer(ResolverContext c, BuiltInAnnotationDescriptor descriptor) {
        super(0);
        this.context = c;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        AbstractSimpleType defaultType = this.context.components.module.getBuiltIns().getBuiltInClassByFqName(this.descriptor.fqName).getDefaultType();
        Intrinsics.checkNotNullExpressionValue(defaultType, "c.module.builtIns.getBui\u2026qName(fqName).defaultType");
        return defaultType;
    }
}
