package com.ixvonix.lib;

import java.nio.charset.Charset;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders Charsets by sortKey; any other element type throws ClassCastException.
 */
public final class CharsetComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T obj, T obj2) {
        return ComparisonsKt.compareValues(CharsetUtils.sortKey((Charset) obj), CharsetUtils.sortKey((Charset) obj2));
    }
}
