/*
 * Kotlin function type with two typed arguments that returns R through invoke.
 */
package com.ixvonix.lib;

import kotlin.Function;

public interface TwoArgFunction<P1, P2, R> extends Function<R> {
   R invoke(P1 first, P2 second);
}
