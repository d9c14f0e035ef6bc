/*
 * A zero-argument Kotlin function that returns a value of type T.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public interface ValueProvider<T> extends Function0<T> {
}
