/*
 * A Function1 that replaces the contents of the owner fragment's handledTaskIds with the given set
 * and returns Unit.
 */
package com.ixvonix.lib;

import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionUpdater extends LambdaBase implements Function1 {
   public final FuriousRacingEventFragment owner;

   public SelectionUpdater(FuriousRacingEventFragment owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object p1) {
      Set set = (Set)p1;
      // Clearing and then adding keeps the same set instance, so any other holders of
      // handledTaskIds see the new contents.
      this.owner.handledTaskIds.clear();
      Set handledTaskIds = this.owner.handledTaskIds;
      // The null check comes after the clear, so a null argument empties the set and then throws.
      Intrinsics.checkNotNullExpressionValue(set, "set");
      handledTaskIds.addAll(set);
      return Unit.INSTANCE;
   }
}
