package com.ixvonix.lib

/** Base of the statement classes: tells the queries a write touched (SQLDelight's TransacterImpl, renamed). */
abstract class DbTransacter(driver: DbDriver) {
    protected fun notifyQueries(identifier: Int, queryList: () -> List<DbQuery<*>>) = queryList().forEach { it.notifyDataChanged() }
}
