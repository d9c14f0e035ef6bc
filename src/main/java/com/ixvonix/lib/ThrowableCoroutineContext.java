/*
 * Pairs a throwable with a coroutine context. fold, get, minusKey and plus all forward to the
 * wrapped context, so lookups and combinations behave as on the delegate while the throwable is
 * only held in a field.
 */
package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;
public final class ThrowableCoroutineContext implements CoroutineContext {
   public final Throwable throwable;
   public final CoroutineContext delegate;

   public ThrowableCoroutineContext(CoroutineContext delegate, Throwable throwable) {
      this.throwable = throwable;
      this.delegate = delegate;
   }

   @Override
   public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      return this.delegate.fold(initial, operation);
   }

   @Override
   public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
      return this.delegate.get(key);
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      return this.delegate.minusKey(key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      // The result is the delegate's combined context, so the throwable is not carried into it.
      return this.delegate.plus(context);
   }
}
