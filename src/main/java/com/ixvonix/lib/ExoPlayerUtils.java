/*
 * Static helpers over an ExoPlayer load event info; as written, attachListener does nothing and
 * both getters return null.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.g.a_2;

public final class ExoPlayerUtils {
    public static void attachListener(a_2.a loadEventInfo, com.applovin.exoplayer2.ac.a listener) {
    }

    @Nullable
    public static byte[] getPayload(a_2.a loadEventInfo) {
        return null;
    }

    @Nullable
    public static com.applovin.exoplayer2.v getError(a_2.a loadEventInfo) {
        return null;
    }
}
