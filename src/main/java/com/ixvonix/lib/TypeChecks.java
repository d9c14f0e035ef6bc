package com.ixvonix.lib;

import java.util.Collection;

import kotlin.jvm.internal.TypeIntrinsics;

/** Kotlin's cast checks for mutable collections (TypeIntrinsics). */
public final class TypeChecks {
    public static Collection asMutableCollection(Object obj) {
        return TypeIntrinsics.asMutableCollection(obj);
    }
}
