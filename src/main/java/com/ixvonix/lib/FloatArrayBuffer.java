/*
 * A growable float buffer over ry2: it starts from the given array, keeps room for at least ten
 * values, and hands out copies trimmed to its first size values.
 */
package com.ixvonix.lib;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class FloatArrayBuffer extends ry2<float[]> {
    public float[] buffer;
    public int size;

    public FloatArrayBuffer(float[] bufferWithData) {
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        buffer = bufferWithData;
        size = bufferWithData.length;
        b(10);
    }

    @Override
    public final float[] a() {
        float[] copyOf = Arrays.copyOf(buffer, size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
        return copyOf;
    }

    @Override
    public final void b(int i) {
        float[] fArr = buffer;
        if (fArr.length < i) {
            // Growth takes the larger of the requested capacity and double the current length. For
            // length 4 asked for 10, doubling gives 8, still short, so it grows to 10; for length
            // 8 asked for 10, it grows to 16.
            int length = fArr.length * 2;
            if (i < length) {
                i = length;
            }
            float[] copyOf = Arrays.copyOf(fArr, i);
            Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
            buffer = copyOf;
        }
    }

    @Override
    public final int d() {
        return size;
    }
}
