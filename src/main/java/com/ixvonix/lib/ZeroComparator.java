/*
 * Comparator whose compare always returns 0, ranking any two SortableEntry values as equal, so a
 * stable sort keeps their input order.
 */
package com.ixvonix.lib;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ZeroComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        ((SortableEntry) t).getClass();
        Integer num = 0;
        ((SortableEntry) t2).getClass();
        return ComparisonsKt.compareValues(num, num);
    }
}
