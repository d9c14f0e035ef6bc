/*
 * Extends the given path with a line to x at y-coordinate zero; the y and pressure arguments do
 * not change the result.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

public class FloatPainter
{
    public void draw(float x, float y, float pressure, @NonNull PathBuilder cache) {
        cache.lineTo(x, 0.0f);
    }
}
