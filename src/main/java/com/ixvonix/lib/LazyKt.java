package com.ixvonix.lib;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy { } for compiled Java code; hands on to kotlin.LazyKt (synchronized). */
public final class LazyKt {
    private LazyKt() {
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }
}
