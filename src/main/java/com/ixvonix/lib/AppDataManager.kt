/*
 * Keeps one AppDataManager per process, built with double-checked locking on a volatile field; the
 * context from the first call is the one kept. initialize only opens the Room database.
 */
package com.ixvonix.lib

import android.content.Context

/** The app's local data: opens the database at startup. */
class AppDataManager private constructor(private val context: Context) {
    fun initialize() {
        AppDatabase.getInstance()
    }

    companion object {
        @Volatile private var instance: AppDataManager? = null

        fun getInstance(context: Context): AppDataManager =
            instance ?: synchronized(this) { instance ?: AppDataManager(context).also { instance = it } }
    }
}
