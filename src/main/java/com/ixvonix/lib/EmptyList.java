package com.ixvonix.lib;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list, typed for any element type as compiled Java code assigns it. */
public final class EmptyList {
    public static final List INSTANCE = CollectionsKt.emptyList();

    private EmptyList() {
    }
}
