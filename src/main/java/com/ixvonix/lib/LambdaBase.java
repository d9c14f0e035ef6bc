package com.ixvonix.lib;

import kotlin.jvm.internal.Lambda;

/** Base of compiled (merged) lambdas: holds the arity; hands on to Kotlin's Lambda. */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
