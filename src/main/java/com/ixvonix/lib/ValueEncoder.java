package com.ixvonix.lib;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Writes a value to the given context.
 */
public interface ValueEncoder<TValue, TContext> {
  /**
   * Both arguments must be non-null; a failed write surfaces as IOException.
   */
  void encode(@NonNull TValue value, @NonNull TContext valueContext) throws IOException;
}
