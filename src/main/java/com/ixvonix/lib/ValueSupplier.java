/*
 * Another zero-argument Kotlin function type that returns a T.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public interface ValueSupplier<T> extends Function0<T> {
}
