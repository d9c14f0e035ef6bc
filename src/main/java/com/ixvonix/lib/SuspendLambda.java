/*
 * Base class for suspend lambdas: a ContinuationImpl that also reports its arity and prints itself
 * as a lambda while it has no completion.
 */
package com.ixvonix.lib;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase {
   /**
    * The number of parameters the lambda takes, as returned by getArity.
    */
   private final int arity;

   public SuspendLambda(int arity, Continuation<Object> completion) {
      super(completion);
      this.arity = arity;
   }

   public SuspendLambda(int arity) {
      this(arity, (Continuation)null);
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      String text;
      // With no completion, toString uses the lambda rendering from ClassChecks. Once there is a
      // completion, it uses the continuation's own text.
      if (this.getCompletion() == null) {
         text = ClassChecks.renderLambdaToString(this);
         Intrinsics.checkNotNullExpressionValue(text, "renderLambdaToString(this)");
      } else {
         text = super.toString();
      }
      return text;
   }
}
