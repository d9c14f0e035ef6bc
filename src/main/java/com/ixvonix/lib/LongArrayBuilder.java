/*
 * Growable long array that starts from a given buffer, treats all its elements as filled, and
 * hands out copies trimmed to size.
 */
package com.ixvonix.lib;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class LongArrayBuilder extends ry2<long[]> {
    public long[] data;
    public int size;

    public LongArrayBuilder(long[] bufferWithData) {
        super();
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");

        this.data = bufferWithData;
        this.size = bufferWithData.length;
        // Ensures room for at least 10 elements; a 3-element input grows to length 10 while size
        // stays 3.
        b(10);
    }

    @Override
    public final Object a() {
        long[] copyOf = Arrays.copyOf(this.data, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");

        return copyOf;
    }

    // Grows the buffer to at least the requested size, doubling when possible
    @Override
    public final void b(int i) {
        long[] jArr = this.data;
        if (jArr.length < i) {
            // Example: length 6 and i = 7 gives 12; length 3 and i = 10 gives 10, since doubling
            // falls short. The buffer never shrinks and size is left unchanged.
            int length = jArr.length * 2;
            if (i >= length) {
                length = i;
            }
            long[] copyOf = Arrays.copyOf(jArr, length);
            Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");

            this.data = copyOf;
        }
    }

    @Override
    public final int d() {
        return this.size;
    }
}
