/*
 * Iterates chars from first toward last by a signed step, and stops once the current value equals
 * last.
 */
package com.ixvonix.lib;

import java.util.NoSuchElementException;
import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

public final class CharRangeIterator extends CharIterator {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public CharRangeIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // The range is empty for a positive step with first above last, or a non-positive step
        // with first below last; for example 'c','a',1 yields nothing.
        if (step > 0 ? Intrinsics.compare(first, last) > 0 : Intrinsics.compare(first, last) < 0) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        // When the range is empty, next is set to last, so the first nextChar call takes the last
        // branch and throws.
        this.next = !hasElements ? last : first;
    }

    @Override // com.ixvonix.lib.CharIterator
    public final char nextChar() {
        int value = this.next;
        // Reaching last returns it once and clears hasNext; for example 'a','e',2 yields a, then
        // c, then e, where e matches last.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return (char) value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNext;
    }
}
