package com.ixvonix.lib;

import java.lang.reflect.Method;

public final class ReflectiveMethodCaller extends SerialCodec {
    public final int flags;
    public final Method method;

    public ReflectiveMethodCaller(Method method, int i) {
        this.method = method;
        this.flags = i;
    }

    // Creates the instance through the static factory method, passing the class and the stored int.
    @Override
    public final <T> T newInstance(Class<T> cls) throws Exception {
        SerialCodec.checkInstantiable(cls);
        // The null receiver requires a static method whose parameters accept (Class, Integer) in
        // that order.
        return (T) this.method.invoke(null, cls, Integer.valueOf(this.flags));
    }
}
