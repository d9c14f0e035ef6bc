package com.ixvonix.lib

/** A statement's parameters, bound by 1-based index (SQLDelight's SqlPreparedStatement, renamed). */
interface DbStatement {
    fun bindString(index: Int, value: String?)

    fun bindLong(index: Int, value: Long?)
}
