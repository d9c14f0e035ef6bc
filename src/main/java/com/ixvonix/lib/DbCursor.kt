package com.ixvonix.lib

import java.io.Closeable

/** Rows of a query result, read by 0-based column (SQLDelight's SqlCursor, renamed). */
interface DbCursor : Closeable {
    fun next(): Boolean

    fun getString(index: Int): String?

    fun getLong(index: Int): Long?
}
