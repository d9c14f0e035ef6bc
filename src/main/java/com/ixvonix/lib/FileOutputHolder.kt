package com.ixvonix.lib

/** Holds the stream a save opens, so the save can close it in its finally block. */
class FileOutputHolder<T> {
    @JvmField
    var stream: T? = null
}
