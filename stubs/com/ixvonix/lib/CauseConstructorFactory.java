// Stand-in for kotlinx.coroutines' private exception-copy lambda for a (cause) constructor (R8 moved it into this package), written like its siblings NoArgConstructorFactory and ThrowableRecreator: null when the constructor fails.
package com.ixvonix.lib;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

public final class CauseConstructorFactory implements Function1<Throwable, Throwable> {
    public final Constructor<?> constructor;

    public CauseConstructorFactory(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    @Override
    public Throwable invoke(Throwable e) {
        try {
            return (Throwable) constructor.newInstance(e);
        } catch (Throwable failure) {
            return null;
        }
    }
}
