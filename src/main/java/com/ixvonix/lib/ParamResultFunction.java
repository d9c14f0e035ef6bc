package com.ixvonix.lib;

/**
 * A marker type. It adds nothing to SingleArgFunction beyond its name.
 */
public interface ParamResultFunction<P, R> extends SingleArgFunction<P, R> {
}
