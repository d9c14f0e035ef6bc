/*
 * Joins two LongConsumers into one. accept passes each value, together with both stored consumers,
 * to LongConsumers.acceptBoth, and andThen hands this pair to LongConsumers.andThen so that
 * further consumers can be chained.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.LongConsumer;

public final class ChainedLongConsumer implements LongConsumer {
   public final LongConsumer first;
   public final LongConsumer second;

   public ChainedLongConsumer(LongConsumer first, LongConsumer second) {
      this.first = first;
      this.second = second;
   }

   public final void accept(long value) {
      LongConsumers.acceptBoth(this.first, this.second, value);
   }

   public final LongConsumer andThen(LongConsumer consumer) {
      return LongConsumers.andThen(this, consumer);
   }
}
