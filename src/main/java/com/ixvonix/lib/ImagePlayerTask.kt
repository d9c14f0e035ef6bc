package com.ixvonix.lib

import java.util.TimerTask

/** The bottom-left player's timer step: shows the next item. */
class ImagePlayerTask(private val player: ImagePlayer) : TimerTask() {
    override fun run() = player.showNext()
}
