package com.ixvonix.lib;

/**
 * The argument must be a ThunkQueue.Thunk, and any other type throws ClassCastException.
 */
public final class ThunkInvoker implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return ((ThunkQueue.Thunk)value).block.invoke();
   }
}
