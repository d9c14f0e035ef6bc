/*
 * Runs the block of a ThunkQueue.Thunk argument and returns its result.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;

public final class ThunkInvoker implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return ((ThunkQueue.Thunk)value).block.invoke();
   }
}
