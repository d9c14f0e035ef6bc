/*
 * Holds only static calls and has a private constructor, so it is never instantiated; Java code
 * reaches Kotlin class, property and lambda reflection through it and gets each result back
 * unchanged.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

/** Kotlin class and property references for compiled code; hands on to kotlin.jvm.internal.Reflection. */
public final class ClassChecks {
    private ClassChecks() {
    }

    public static KClass classOf(Class<?> javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }

    public static KProperty1 property1(PropertyReference1 property) {
        return kotlin.jvm.internal.Reflection.property1(property);
    }

    public static String renderLambdaToString(FunctionBase lambda) {
        return kotlin.jvm.internal.Reflection.renderLambdaToString(lambda);
    }
}
