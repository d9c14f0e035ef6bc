/*
 * Describes an annotation by its fully qualified name and resolves its type lazily. The
 * constructor stores the name, the source element and the first annotation argument, and registers
 * a TypeInitializer with the storage manager. The type is computed only when getType first reads
 * that lazy value. Argument values are always an empty map, and isIdeAnnotation always returns
 * false.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public class BuiltInAnnotationDescriptor implements AnnotatedDeclaration2, TypedDescriptor {

    /**
     * Holds one property reference, for type. getType passes entry 0 to CollectionUtils.getValue
     * together with lazyType.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{ClassChecks.property1(new PropertyReference1Impl(ClassChecks.classOf(BuiltInAnnotationDescriptor.class), "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))};
    public final FqName fqName;
    public final SourceElement source;
    public final ValueProvider lazyType;
    public final JavaAnnotationArgument firstSupertype;
    public final boolean isExperimental;

    public BuiltInAnnotationDescriptor(ResolverContext c, JavaAnnotation annotation, FqName fqName) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
        JavaAnnotationArgument firstArgument = null;
        SourceElement resolvedSource = null;
        if (annotation != null) {
            resolvedSource = c.components.sourceElementFactory.source(annotation);
        }
        // Falls back to NO_SOURCE both when no annotation is given and when the factory returns
        // null, so source is never null.
        this.source = resolvedSource == null ? SourceElement.NO_SOURCE : resolvedSource;
        // TypeInitializer receives this partly built instance, but it reads only fqName, which is
        // already assigned above.
        this.lazyType = c.components.storageManager.createLazyValue(new TypeInitializer(c, this));
        if (annotation != null) {
            ArrayList arguments = annotation.getArguments();
            if (arguments != null) {
                firstArgument = (JavaAnnotationArgument) CollectionUtils.firstOrNull(arguments);
            }
        }
        // Null when there is no annotation, when its argument list is null, or when that list is
        // empty.
        this.firstSupertype = firstArgument;
        if (annotation != null) {
            annotation.isIdeExternalAnnotation();
        }
        this.isExperimental = false;
    }

    @Override
    public final FqName getAnnotation() {
        return this.fqName;
    }

    @Override
    public Map<Name, ConstantValue<?>> getArgumentValues() {
        return MapUtils.EMPTY;
    }

    @Override
    public final SourceElement getSource() {
        return this.source;
    }

    @Override
    public final ParentEntry getType() {
        return (AbstractSimpleType) CollectionUtils.getValue(this.lazyType, delegatedProperties[0]);
    }

    @Override
    public final boolean isIdeAnnotation() {
        return this.isExperimental;
    }
}
