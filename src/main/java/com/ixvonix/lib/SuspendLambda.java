package com.ixvonix.lib;

/**
 * Suspend lambda with an arity fixed at construction.
 */
public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase<Object> {
   private final int arity;

   public SuspendLambda(int arity, Continuation2<Object> completion) {
      super(completion);
      this.arity = arity;
   }

   public SuspendLambda(int arity) {
      this(arity, (Continuation2)null);
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      String text;
      // Without a completion the lambda's rendered form is used, otherwise the inherited text.
      if (this.getCompletion() == null) {
         text = Reflection.factory.renderLambdaToString(this);
         Intrinsics.checkNotNullExpressionValue(text, "renderLambdaToString(this)");
      } else {
         text = super.toString();
      }
      return text;
   }
}
