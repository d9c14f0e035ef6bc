/*
 * Abstract store that takes timestamped string entries and exposes its bytes and key.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

public interface CacheStore {
    void clear();

    @Nullable
    byte[] getData();

    @Nullable
    String getKey();

    void putEntry(long timestamp, String entry);

    void flush();
}
