/*
 * A type wrapper that delegates to another simple type but always reports itself as nullable.
 * copyWithDelegate wraps a new delegate in the same nullable wrapper and rejects a null delegate.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class NullableTypeWrapper extends DelegatingType {
    public NullableTypeWrapper(AbstractSimpleType delegate) {
        super(delegate);
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final DelegatingTypeBase copyWithDelegate(AbstractSimpleType abstractSimpleType) {
        Intrinsics.checkNotNullParameter(abstractSimpleType, "delegate");
        return new NullableTypeWrapper(abstractSimpleType);
    }
}
