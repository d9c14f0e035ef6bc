package com.ixvonix.lib

/** Holds the banner sync the library container runs on start, when one is registered. */
object BannerRepository {
    fun interface SyncTask {
        fun sync(force: Boolean)
    }

    @JvmField var syncTask: SyncTask? = null
}
