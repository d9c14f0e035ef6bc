/*
 * Function0 that reports, as a boxed Boolean, whether the held property's descriptor declares a
 * non-nullable return type, checking through TypeUtils on every invoke.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class NullableTypeCheck extends LambdaBase implements Function0 {
    public final ReflectProperty.PropertyHolder property;

    public final boolean isNotNullable() {
        return !TypeUtils.isNullableType(property.getPropertyDescriptor().getReturnValue().getType());
    }

    public NullableTypeCheck(ReflectProperty.PropertyHolder dataClassPropertyHolder) {
        super(0);
        this.property = dataClassPropertyHolder;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(isNotNullable());
    }
}
