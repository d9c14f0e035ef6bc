/*
 * A Material CornerSize that returns the same size whatever the bounds are. Equality is by value
 * on that size.
 */
package com.ixvonix.lib;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
   public final float size;

   public FixedCornerSize(float size) {
      this.size = size;
   }

   @Override
   public final float getCornerSize(@NonNull RectF bounds) {
      return this.size;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof FixedCornerSize)) {
         return false;
      } else {
         FixedCornerSize fixedCornerSize = (FixedCornerSize)o;
         // Compares the raw floats with ==, so 4.0f equals 4.0f no matter which bounds each
         // instance is later asked about.
         return this.size == fixedCornerSize.size;
      }
   }

   public int hashCode() {
      // Boxes size into a Float inside a one-element array to build the hash.
      return Arrays.hashCode(new Object[]{this.size});
   }
}
