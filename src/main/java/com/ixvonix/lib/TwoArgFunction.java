package com.ixvonix.lib;

/**
 * Two-argument form of TypedFunction, sharing its result type R.
 */
public interface TwoArgFunction<P1, P2, R> extends TypedFunction<R> {
   R invoke(P1 first, P2 second);
}
