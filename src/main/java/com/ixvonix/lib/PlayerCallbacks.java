/*
 * Static handler whose method takes an a_2.f value and has an empty body.
 */
package com.ixvonix.lib;

import com.applovin.exoplayer2.e.a_2;

public final class PlayerCallbacks {
    public static void handle(a_2.f value) {
    }
}
