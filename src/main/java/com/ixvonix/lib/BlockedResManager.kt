package com.ixvonix.lib

/** Ids of the pictures the server blocks, as received during this run (the saved copy is "prefBlockedResSet"). */
object BlockedResManager {
    @JvmField
    val blockedSet = HashSet<String>()
}
