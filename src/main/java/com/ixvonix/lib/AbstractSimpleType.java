/*
 * Base for simple types: the nullability and attribute replacements forward to abstract
 * with-methods that each subclass implements. toString builds a debug rendering from the
 * annotations, the constructor, the arguments and the nullability.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;

public abstract class AbstractSimpleType extends UnwrappedType implements SimpleTypeMarker, TypeArgumentListMarker {
    @Override
    public UnwrappedType makeNullableAsSpecified(boolean z) {
        return withNullability(z);
    }

    @Override
    public UnwrappedType replaceAttributes(TypeAttributes attributes) {
        return withAttributes(attributes);
    }

    public abstract AbstractSimpleType withAttributes(TypeAttributes attributes);

    public abstract AbstractSimpleType withNullability(boolean z);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each annotation is rendered with the debug renderer and wrapped as "[...] " ahead of the
        // constructor text.
        for (AnnotationDescriptor annotation : getAnnotations()) {
            String[] parts = new String[3];
            int i = 0;
            parts[0] = "[";
            parts[1] = DescriptorRenderer.DEBUG_TEXT.renderAnnotation(annotation, null);
            parts[2] = "] ";
            for (; i < 3; i++) {
                sb.append(parts[i]);
            }
        }
        sb.append(getConstructor());
        // Arguments are joined only when present, so a type without them prints no empty brackets;
        // with arguments A and B and nullability marked, the tail reads <A, B>?.
        if (!getArguments().isEmpty()) {
            CollectionUtils.joinTo(getArguments(), sb, ", ", "<", ">", null, 112);
        }
        if (isMarkedNullable()) {
            sb.append("?");
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder().apply(builderAction).toString()");
        return sb2;
    }
}
