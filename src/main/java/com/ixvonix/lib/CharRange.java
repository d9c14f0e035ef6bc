package com.ixvonix.lib;

import java.util.Iterator;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public class CharRange
implements Iterable<Character>,
KMappedMarker {
    public final char first;
    public final char last;
    public final int step;

    /**
     * Inclusive range with a step fixed at 1. The last element comes from ProgressionUtilKt rather
     * than directly from endInclusive.
     */
    public CharRange(char start, char endInclusive) {
        this.first = start;
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(start, endInclusive, 1);
        this.step = 1;
    }

    @Override
    public final Iterator<Character> iterator() {
        return new CharRangeIterator(this.first, this.last, this.step);
    }
}
