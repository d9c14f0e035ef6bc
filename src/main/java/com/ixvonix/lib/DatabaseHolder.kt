package com.ixvonix.lib

/** The driver of PaintByNumberDB.db, set once at start (AppInitCoroutine). */
object DatabaseHolder {
    lateinit var driver: AndroidDatabaseDriver
}
