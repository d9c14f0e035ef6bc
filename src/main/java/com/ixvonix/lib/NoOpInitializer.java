/*
 * Kotlin Function1 singleton that requires its receiver to be a non-null InitScope, failing with a
 * ClassCastException on any other type, and otherwise returns Unit with no effect.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpInitializer extends LambdaBase implements Function1 {
   public static final NoOpInitializer INSTANCE = new NoOpInitializer();

   @Override
   public final Object invoke(Object receiver) {
      Intrinsics.checkNotNullParameter((InitScope) receiver, "$this$null");
      return Unit.INSTANCE;
   }

   public NoOpInitializer() {
      super(1);
   }
}
