/*
 * One-argument Kotlin function type from parameter P to result R, adding no members.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public interface ParamResultFunction<P, R> extends Function1<P, R> {
}
