/*
 * Holds the shared pieces that type resolution needs: the resolver components, a type-parameter
 * resolver, lazily computed default type qualifiers, and a TypeResolver built from this context.
 * The qualifiers are computed only when getDefaultTypeQualifiers first reads the Lazy passed in.
 */
package com.ixvonix.lib;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ResolverContext {
    public final ResolverComponents components;
    public final TypeParameterResolver typeParameterResolver;

    public final Lazy defaultTypeQualifiers;

    public final Lazy<DefaultTypeQualifiers> defaultTypeQualifiersDelegate;
    public final TypeResolver typeParamContext;

    public ResolverContext(ResolverComponents components, TypeParameterResolver typeParameterResolver, Lazy<DefaultTypeQualifiers> delegateForDefaultTypeQualifiers) {
        Intrinsics.checkNotNullParameter(components, "components");
        Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
        Intrinsics.checkNotNullParameter(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.defaultTypeQualifiersDelegate = delegateForDefaultTypeQualifiers;
        // Both fields hold the same Lazy instance, so reading either one triggers and shares a
        // single computation.
        this.defaultTypeQualifiers = delegateForDefaultTypeQualifiers;
        // The TypeResolver receives this before the constructor returns. Every other field is
        // assigned above, so those fields are already set when it receives the context.
        this.typeParamContext = new TypeResolver(this, typeParameterResolver);
    }

    public final DefaultTypeQualifiers getDefaultTypeQualifiers() {
        // Lazy.getValue computes the value on first access and returns the stored value on later
        // calls.
        return (DefaultTypeQualifiers) this.defaultTypeQualifiers.getValue();
    }
}
