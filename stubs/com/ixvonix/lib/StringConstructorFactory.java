// Stand-in for kotlinx.coroutines' private exception-copy lambda for a (message) constructor (R8 moved it into this package), written like its siblings NoArgConstructorFactory and ThrowableRecreator: the copy gets the exception as its cause; null when that fails.
package com.ixvonix.lib;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

public final class StringConstructorFactory implements Function1<Throwable, Throwable> {
    public final Constructor<?> constructor;

    public StringConstructorFactory(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    @Override
    public Throwable invoke(Throwable e) {
        try {
            Throwable copy = (Throwable) constructor.newInstance(e.getMessage());
            copy.initCause(e);
            return copy;
        } catch (Throwable failure) {
            return null;
        }
    }
}
