package com.ixvonix.lib

/** Analytics events waiting to be sent; the finish screen sends a few after each card click. */
object EventQueue {
    private val pending = ArrayDeque<String>()

    @JvmStatic
    @Synchronized
    fun poll(max: Int): List<String> = List(minOf(max, pending.size)) { pending.removeFirst() }
}
