/*
 * Helpers for combining two LongConsumers: acceptBoth feeds one value to both in order, and
 * andThen wraps them in a ChainedLongConsumer after rejecting a null second consumer.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.Objects;

public final class LongConsumers {

    public static void acceptBoth(LongConsumer consumer, LongConsumer consumer2, long value) {
        consumer.accept(value);
        consumer2.accept(value);
    }

    public static LongConsumer andThen(LongConsumer consumer, LongConsumer consumer2) {
        Objects.requireNonNull(consumer2);
        return new ChainedLongConsumer(consumer, consumer2);
    }
}
