/*
 * A Predicate that keeps two predicates and leaves test to PredicateDefaults.combinedTest. The
 * and, negate and or methods build new predicates through PredicateDefaults, with this instance as
 * the left operand.
 */
package com.ixvonix.lib;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
   public final Predicate first;
   public final Predicate second;

   public CombinedPredicate(Predicate first, Predicate second) {
      this.first = first;
      this.second = second;
   }

   public Predicate and(Predicate predicate) {
      return PredicateDefaults.and(this, predicate);
   }

   public Predicate negate() {
      return PredicateDefaults.negate(this);
   }

   public Predicate or(Predicate predicate) {
      return PredicateDefaults.or(this, predicate);
   }

   /**
    * How first and second are combined is decided by combinedTest, not in this class.
    */
   public boolean test(Object o) {
      return PredicateDefaults.combinedTest(this.first, this.second, o);
   }
}
