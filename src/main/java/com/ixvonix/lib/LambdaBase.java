package com.ixvonix.lib;

import java.io.Serializable;

/**
 * Base of compiled (merged) lambdas: holds the arity, as Kotlin's Lambda does. It names no Function
 * type itself, so each subclass picks its FunctionN and result type.
 */
public abstract class LambdaBase implements Serializable {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }
}
