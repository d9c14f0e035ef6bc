package com.ixvonix.lib

/** Main-screen state shared across screens: whether "start now" on the empty collect list was used. */
object MainPageState {
    @JvmField var startNowClicked = false
}
