// Stand-in for a kotlin-reflect internal that R8 moved into this package under a renamed name (kotlin-reflect is not in this build): the type resolver of a context and its type parameters, as ResolverContext makes it; keeps both; only what it names.
package com.ixvonix.lib;

public class TypeResolver {
    public final ResolverContext context;
    public final TypeParameterResolver typeParameterResolver;

    public TypeResolver(ResolverContext context, TypeParameterResolver typeParameterResolver) {
        this.context = context;
        this.typeParameterResolver = typeParameterResolver;
    }
}
