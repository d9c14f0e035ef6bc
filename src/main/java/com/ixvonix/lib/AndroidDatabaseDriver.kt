/*
 * Runs SQL statements and queries for the DbDriver interface on a SupportSQLite database. execute
 * compiles each statement, binds its values and runs it. executeQuery collects the bound values
 * into an array and wraps the query result as a DbCursor. The database opens lazily, so a driver
 * built only with an open helper touches the file only when the first statement runs.
 */
package com.ixvonix.lib

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Driver of PaintByNumberDB.db (SQLDelight's AndroidSqliteDriver, renamed): runs statements on the
 * open helper's database, or on [database] when one is given. Statements are compiled per call.
 */
class AndroidDatabaseDriver(private val openHelper: SupportSQLiteOpenHelper?, database: SupportSQLiteDatabase?, val cacheSize: Int) : DbDriver {
    /**
     * A database passed in is used as it is. Without one, the helper's writable database is used,
     * and the helper must then be non-null.
     */
    val database: SupportSQLiteDatabase by lazy { database ?: openHelper!!.writableDatabase }

    override fun execute(identifier: Int?, sql: String, binders: ((DbStatement) -> Unit)?) {
        // use closes the compiled statement after it runs, and also when it throws.
        database.compileStatement(sql).use { statement ->
            binders?.invoke(object : DbStatement {
                // A null value binds SQL NULL. Bind indices start at 1, as in SQLite.
                override fun bindString(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindString(index, value)

                override fun bindLong(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
            })
            statement.execute()
        }
    }

    override fun executeQuery(identifier: Int?, sql: String, parameters: Int, binders: ((DbStatement) -> Unit)?): DbCursor {
        val args = arrayOfNulls<Any>(parameters)
        binders?.invoke(object : DbStatement {
            // Bind indices start at 1, so index 1 fills args[0]. For example, with parameters 2,
            // bindLong(2, 5) sets args[1] to 5, and any slot left unbound stays null.
            override fun bindString(index: Int, value: String?) { args[index - 1] = value }

            override fun bindLong(index: Int, value: Long?) { args[index - 1] = value }
        })
        val cursor = database.query(sql, args)
        return object : DbCursor {
            override fun next() = cursor.moveToNext()

            // Column indices here start at 0, unlike the bind indices. A NULL column reads as
            // null, not as a default value.
            override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)

            override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)

            // Closing this cursor closes the underlying query cursor.
            override fun close() = cursor.close()
        }
    }

    /** Makes the BannerDb and ThemeDB tables the banner and theme statements use. */
    class Callback : SupportSQLiteOpenHelper.Callback(1) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            // This is the version 1 schema. onCreate runs only when the database file is first
            // created.
            db.execSQL("CREATE TABLE BannerDb (id TEXT NOT NULL PRIMARY KEY, title TEXT, type INTEGER NOT NULL, banner_img TEXT, reference_key TEXT, url TEXT, priority INTEGER NOT NULL, banner_gif TEXT, parent_key TEXT, theme TEXT)")
            db.execSQL("CREATE TABLE ThemeDB (id TEXT NOT NULL PRIMARY KEY, title TEXT NOT NULL, brief TEXT NOT NULL, description TEXT NOT NULL, banner_img TEXT NOT NULL, banner_img2 TEXT NOT NULL, adult INTEGER NOT NULL, ori_layout INTEGER NOT NULL, bg_color TEXT NOT NULL, swap_url TEXT NOT NULL, parent_key TEXT, theme_type INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
