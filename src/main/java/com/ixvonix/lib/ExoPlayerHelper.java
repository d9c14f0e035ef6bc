/*
 * Static shortcut that returns the result of calling b() on the given player object.
 */
package com.ixvonix.lib;

import com.applovin.exoplayer2.ak;

public final class ExoPlayerHelper {

    public static ak getPlayerFactory(com.applovin.exoplayer2.q player) {
        return player.b();
    }
}
