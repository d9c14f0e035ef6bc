package com.ixvonix.lib

/** One value an animation listener captures on its first frame and reads on the later ones. */
class TickState {
    @JvmField var value = 0f
}
