package com.ixvonix.lib

/** Runs SQL with bound parameters (SQLDelight's SqlDriver, renamed). */
interface DbDriver {
    fun execute(identifier: Int?, sql: String, binders: ((DbStatement) -> Unit)?)

    fun executeQuery(identifier: Int?, sql: String, parameters: Int, binders: ((DbStatement) -> Unit)?): DbCursor
}
