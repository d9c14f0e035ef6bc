/*
 * Fixed answers for a media source: getCachedItem always returns null and isAvailable always
 * returns true, whatever the argument.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

public final class PlaybackHelper {
    @Nullable
    public static com.applovin.exoplayer2.ba getCachedItem(com.applovin.exoplayer2.h.p source) {
        return null;
    }

    public static boolean isAvailable(com.applovin.exoplayer2.h.p source) {
        return true;
    }
}
