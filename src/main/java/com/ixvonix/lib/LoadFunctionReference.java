/*
 * Acts as a two-argument Kotlin function reference to FunctionDeserializer.loadFunction, shared
 * through INSTANCE. The first argument is the receiving deserializer and the second the
 * ProtoFunction, and invoke forwards the call. getName, getOwner and getSignature describe the
 * referenced method.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KDeclarationContainer;

public final class LoadFunctionReference extends FunctionReferenceBase implements Function2 {
    public static final LoadFunctionReference INSTANCE;

    public LoadFunctionReference() {
        // Arity 2 counts the receiver as an argument alongside the proto.
        super(2);
    }

    static {
        INSTANCE = new LoadFunctionReference();
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final FunctionDeserializer deserializer = (FunctionDeserializer)o;
        final ProtoFunction proto = (ProtoFunction)o2;
        // Both arguments must be non-null, or the matching check throws before loadFunction runs.
        Intrinsics.checkNotNullParameter(deserializer, "p1");
        Intrinsics.checkNotNullParameter(proto, "p2");
        return deserializer.loadFunction(proto);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return ClassChecks.classOf(FunctionDeserializer.class);
    }

    @Override
    public final String getSignature() {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }
}
