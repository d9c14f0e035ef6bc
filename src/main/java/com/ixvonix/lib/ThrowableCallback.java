/*
 * Abstract one-argument function over a Throwable that leaves both invoke and onError to
 * subclasses.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public abstract class ThrowableCallback implements Function1<Throwable, Unit> {
    public abstract void onError(Throwable th);
}
