/*
 * Holds either a loaded LottieComposition or the Throwable that stopped the load. Each constructor
 * sets one field and leaves the other null.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

import java.util.Arrays;

public final class Result<V> {
   @Nullable
   public final V value;
   @Nullable
   public final Throwable error;

   public Result(Throwable exp) {
      this.error = exp;
      this.value = null;
   }

   public Result(LottieComposition value) {
      this.value = (V) value;
      this.error = null;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Result)) {
         return false;
      } else {
         Result<?> result = (Result)o;
         // Two results are equal when their values match by equals, or when both errors are
         // non-null with the same toString text, for example two exceptions of the same type with
         // the same message. Two results whose value and error are both null are not equal.
         if (this.value != null && this.value.equals(result.value)) {
            return true;
         } else {
            return this.error != null && result.error != null ? this.error.toString().equals(result.error.toString()) : false;
         }
      }
   }

   public int hashCode() {
      // Combines value and error with Arrays.hashCode; a null field hashes as 0.
      return Arrays.hashCode(new Object[]{this.value, this.error});
   }
}
