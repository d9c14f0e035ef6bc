package com.ixvonix.lib

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A query that maps each row with [mapper]; once it has listeners it sits in [queries], the list a
 * write to its tables notifies (SQLDelight's Query, renamed).
 */
abstract class DbQuery<T>(private val queries: MutableList<DbQuery<*>>, private val mapper: (DbCursor) -> T) {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    abstract fun execute(): DbCursor

    fun executeAsList(): List<T> = execute().use { c -> generateSequence { if (c.next()) mapper(c) else null }.toList() }

    fun addListener(listener: () -> Unit) {
        if (listeners.isEmpty()) queries.add(this)
        listeners.add(listener)
    }

    fun notifyDataChanged() = listeners.forEach { it() }
}
