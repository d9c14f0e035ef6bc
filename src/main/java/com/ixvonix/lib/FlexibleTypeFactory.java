/*
 * Factory interface for building a flexible type from a proto, an id and lower and upper bounds,
 * with a default instance that refuses to build one.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public interface FlexibleTypeFactory {

    final class DefaultFlexibleTypeFactory implements FlexibleTypeFactory {

        public static final DefaultFlexibleTypeFactory INSTANCE = new DefaultFlexibleTypeFactory();

        @Override
        public final qo1 createFlexibleType(b23 proto, String flexibleId, po3 lowerBound, po3 upperBound) {
            Intrinsics.checkNotNullParameter(proto, "proto");
            Intrinsics.checkNotNullParameter(flexibleId, "flexibleId");
            Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
            Intrinsics.checkNotNullParameter(upperBound, "upperBound");
            // Every call on the default instance fails: null arguments trip the checks above, and
            // valid ones still end in IllegalArgumentException.
            throw new IllegalArgumentException("This method should not be used.");
        }
    }

    qo1 createFlexibleType(b23 proto, String flexibleId, po3 lowerBound, po3 upperBound);
}
