package com.ixvonix.lib;

import kotlin.jvm.internal.FunctionReference;

/** Base of compiled callable references (Type::function) with their arity and bound receiver. */
public abstract class FunctionReferenceBase extends FunctionReference {
    public FunctionReferenceBase(int arity) {
        super(arity);
    }

    public FunctionReferenceBase(int arity, Object receiver) {
        super(arity, receiver);
    }
}
