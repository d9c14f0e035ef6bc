package com.ixvonix.lib;

import kotlin.jvm.functions.Function2;

/**
 * Pairs a context with a throwable. Every operation is forwarded to the delegate, so the throwable
 * never affects lookups. Results from plus and minusKey are the delegate's own and do not carry
 * it.
 */
public final class ThrowableCoroutineContext implements CoroutineContextType {
   public final Throwable throwable;
   public final CoroutineContextType delegate;

   public ThrowableCoroutineContext(CoroutineContextType delegate, Throwable throwable) {
      this.throwable = throwable;
      this.delegate = delegate;
   }

   @Override
   public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContextType.Element, ? extends R> operation) {
      return this.delegate.fold(initial, operation);
   }

   @Override
   public final <E extends CoroutineContextType.Element> E get(CoroutineContextType.Key<E> key) {
      return this.delegate.get(key);
   }

   @Override
   public final CoroutineContextType minusKey(CoroutineContextType.Key<?> key) {
      return this.delegate.minusKey(key);
   }

   @Override
   public final CoroutineContextType plus(CoroutineContextType context) {
      return this.delegate.plus(context);
   }
}
