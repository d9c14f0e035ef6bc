/*
 * Orders Charset elements by name with Kotlin's null-aware compareValues; a non-Charset element
 * makes compare throw ClassCastException.
 */
package com.ixvonix.lib;

import io.ktor.utils.io.charsets.CharsetJVMKt;
import java.nio.charset.Charset;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CharsetComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T obj, T obj2) {
        return ComparisonsKt.compareValues(CharsetJVMKt.getName((Charset) obj), CharsetJVMKt.getName((Charset) obj2));
    }
}
