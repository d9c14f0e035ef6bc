/*
 * A one-argument Kotlin function that casts its argument to Registry, registers the stored
 * receiver with it and returns null.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class RegisterFunction extends LambdaBase implements Function1 {
    public final Receiver receiver;

    @Override
    public final Object invoke(Object registry) {
        ((Registry) registry).register(receiver);
        return null;
    }

    public RegisterFunction(Receiver receiver) {
        super(1);
        this.receiver = receiver;
    }
}
