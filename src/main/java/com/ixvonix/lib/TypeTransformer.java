/*
 * Hook that maps a simple type within a type-check context. Identity is a singleton that returns
 * its input unchanged.
 */
package com.ixvonix.lib;

public interface TypeTransformer {
   AbstractSimpleType transform(TypeCheckContext context, AbstractSimpleType type);

   // Returns the computed type unchanged.
   final class Identity implements TypeTransformer {
      public static final TypeTransformer.Identity IDENTITY = new TypeTransformer.Identity();

      @Override
      public final AbstractSimpleType transform(TypeCheckContext context, AbstractSimpleType computedType) {
         return computedType;
      }
   }
}
