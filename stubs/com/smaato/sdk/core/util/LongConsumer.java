// Stand-in for the Smaato SDK: a banner is an empty view; init keeps local state only.
package com.smaato.sdk.core.util;

public interface LongConsumer {
    void accept(long value);
}
