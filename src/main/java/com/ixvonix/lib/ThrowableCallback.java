package com.ixvonix.lib;

/**
 * An error callback that can be passed wherever a Function1<Throwable, Unit> is expected.
 * Subclasses implement onError.
 */
public abstract class ThrowableCallback implements Function1<Throwable, Unit> {
    public abstract void onError(Throwable th);
}
