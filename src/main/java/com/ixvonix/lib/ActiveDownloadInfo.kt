/*
 * Pairs a fetch observer with a flag for including added downloads, and takes its identity from
 * the observer alone.
 */
package com.ixvonix.lib

class ActiveDownloadInfo(
    val fetchObserver: FetchObserver<*>,
    val includeAddedDownloads: Boolean = false
) {
    // Equality and hash code depend on the observer only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals an instance
        // of this class.
        if (javaClass != other?.javaClass) return false
        other as ActiveDownloadInfo
        if (fetchObserver != other.fetchObserver) return false
        return true
    }

    override fun hashCode(): Int {
        // Two instances that differ only in includeAddedDownloads share a hash and count as one
        // entry in a HashSet.
        return fetchObserver.hashCode()
    }

    override fun toString(): String {
        return "ActiveDownloadInfo(fetchObserver=$fetchObserver, includeAddedDownloads=$includeAddedDownloads)"
    }
}
