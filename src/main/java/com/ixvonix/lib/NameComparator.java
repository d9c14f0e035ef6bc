/*
 * Comparator ordering NamedElement objects by name via compareValues, which puts a null name
 * before any non-null one.
 */
package com.ixvonix.lib;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((NamedElement) first).getName(), ((NamedElement) second).getName());
    }
}
