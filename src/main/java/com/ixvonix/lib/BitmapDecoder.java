/*
 * Decodes an ImageFile into a Bitmap, or returns null.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapDecoder {
    @Nullable
    Bitmap decode(ImageFile request);
}
