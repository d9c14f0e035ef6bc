package com.ixvonix.lib

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Driver of PaintByNumberDB.db (SQLDelight's AndroidSqliteDriver, renamed): works on the open
 * helper's database, or on [database] when one is given; [cacheSize] statements may be cached.
 */
class AndroidDatabaseDriver(private val openHelper: SupportSQLiteOpenHelper?, database: SupportSQLiteDatabase?, val cacheSize: Int) {
    val database: SupportSQLiteDatabase by lazy { database ?: openHelper!!.writableDatabase }

    /** Makes the BannerDb and ThemeDB tables the banner and theme statements use. */
    class Callback : SupportSQLiteOpenHelper.Callback(1) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE BannerDb (id TEXT NOT NULL PRIMARY KEY, title TEXT, type INTEGER NOT NULL, banner_img TEXT, reference_key TEXT, url TEXT, priority INTEGER NOT NULL, banner_gif TEXT, parent_key TEXT, theme TEXT)")
            db.execSQL("CREATE TABLE ThemeDB (id TEXT NOT NULL PRIMARY KEY, title TEXT, brief TEXT, description TEXT, banner_img TEXT, banner_img2 TEXT, adult INTEGER NOT NULL, ori_layout INTEGER NOT NULL, bg_color TEXT, swap_url TEXT, parent_key TEXT, theme_type INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
