/*
 * Abstract base that forwards each of its three constructors unchanged to Kotlin's
 * PropertyReference.
 */
package com.ixvonix.lib;

public abstract class ReflectiveMemberBase extends kotlin.jvm.internal.PropertyReference {
    public ReflectiveMemberBase() {
    }

    public ReflectiveMemberBase(final Object o) {
        super(o);
    }

    public ReflectiveMemberBase(final Object o, final Class clazz, final String s, final String s2, final int n) {
        super(o, clazz, s, s2, n);
    }
}
