/*
 * Answers a lookup only for keys held in its list and returns null for all others.
 */
package com.ixvonix.lib

internal class yr3(list: ArrayList<e64>) : g64() {

    val c: List<e64> = list

    public override fun g(key: e64): e74? {

        return if (c.contains(key)) o74.m(key.c() as TypeParameterDescriptor) else null
    }
}
