/*
 * Presents exactly one annotation name: lookup by that FqName returns the shared MarkerAnnotation
 * descriptor, and any other name returns null.
 */
package com.ixvonix.lib;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;
import kotlin.jvm.internal.Intrinsics;

public final class SingleAnnotations implements Annotations {
    public final FqName fqName;

    public SingleAnnotations(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        // A null name throws before the comparison; equality uses FqName's own equals.
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        if (Intrinsics.areEqual(fqName, this.fqName)) {
            return MarkerAnnotation.DESCRIPTOR;
        }
        return null;
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public final boolean isEmpty() {
        // Reports non-empty while the iterator below yields nothing, so the annotation is
        // reachable only by lookup by name.
        return false;
    }

    @Override
    public final Iterator<AnnotationDescriptor> iterator() {
        return EmptyIterator.INSTANCE;
    }
}
