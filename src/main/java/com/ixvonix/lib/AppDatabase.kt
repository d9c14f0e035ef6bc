/*
 * Builds the app's Room database by hand. createOpenHelper makes the SQLite helper, whose callback
 * runs the schema when the file is first created and wires the invalidation tracker each time the
 * database opens. Each DAO is created lazily and works on this database. getInstance keeps one
 * database per process and opens paint_by_number_room.db with the application held by
 * CurrentActivityProvider. That application must be set before the first call, or the !! throws.
 */
package com.ixvonix.lib

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The app's Room database, written out by hand as the generated _Impl would be: the open-helper
 * callback makes the tables, the DAOs below read and write them.
 */
class AppDatabase : RoomDatabase() {
    /**
     * Each DAO is built once, on first access, and reused. The accessor methods below return these
     * same objects.
     */
    private val unlockTaskDao by lazy { UnlockTaskDatabase(this) }
    private val moduleTaskDao by lazy { ModuleTaskDaoImpl(this) }
    private val taskProgressDao by lazy { TaskProgressDaoImpl(this) }
    val badgeStore by lazy { EventDatabase(this) }

    /**
     * Room's configuration must carry an open-helper factory; the !! throws if it does not.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                    // This runs only when the database file is first created. Because every
                    // statement says IF NOT EXISTS, running it again is harmless.
                    override fun onCreate(db: SupportSQLiteDatabase) = SCHEMA.forEach(db::execSQL)

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}

                    // As generated code does: lets the invalidation tracker watch the tables, and tells
                    // Room's own callbacks (its connection manager allows refreshes once told).
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        internalInitInvalidationTracker(db)
                        config.callbacks?.forEach { it.onOpen(db) }
                    }
                }).build()
        )

    /**
     * The tracker watches the same eight tables that clearAllTables empties, so a write to any of
     * them can notify Room observers.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // Empties each table in TABLES in turn; the table definitions stay in place.
        TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
    }

    fun unlockTaskDao(): UnlockTaskDatabase = unlockTaskDao

    fun moduleTaskDao(): ModuleTaskDaoImpl = moduleTaskDao

    /**
     * This accessor returns the TaskProgressDao interface, while the other two return concrete
     * classes.
     */
    fun taskProgressDao(): TaskProgressDao = taskProgressDao

    companion object {
        const val VERSION = 1
        /**
         * This list must name the tables SCHEMA creates. A table left out here is neither watched
         * by the tracker nor cleared.
         */
        val TABLES = arrayOf("execute_state", "resource", "brief", "collect", "gift", "unlock_task", "module_task", "badge_quest")
        /**
         * The gift table is keyed by the pair (task_id, push), so one task can have one row for
         * each push value. Every other table is keyed by a single column.
         */
        private val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `execute_state` (`id` TEXT NOT NULL, `status` TEXT NOT NULL, `executed_sections_info` TEXT, `section_count` INTEGER NOT NULL, `finish_state` INTEGER NOT NULL, `need_lock_color` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `resource` (`id` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `brief` (`id` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `collect` (`id` TEXT NOT NULL, `collect_time` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `gift` (`task_id` TEXT NOT NULL, `gift_time` INTEGER NOT NULL, `push` INTEGER NOT NULL, PRIMARY KEY(`task_id`, `push`))",
            "CREATE TABLE IF NOT EXISTS `unlock_task` (`id` TEXT NOT NULL, `unlock_by` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `module_task` (`module_id` TEXT NOT NULL, `task_ids` TEXT NOT NULL, PRIMARY KEY(`module_id`))",
            "CREATE TABLE IF NOT EXISTS `badge_quest` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `img` TEXT, `img2` TEXT, `opened_at` INTEGER NOT NULL, `hint_reward_count` INTEGER NOT NULL, `hint_rewarded` INTEGER NOT NULL, `ad_reward_count` INTEGER NOT NULL, `ad_rewarded` INTEGER NOT NULL, `task_id_list` TEXT, `in_progress_task_id_list` TEXT, `finished_task_id_list` TEXT, `collected_time` INTEGER, PRIMARY KEY(`id`))"
        )

        @Volatile
        private var instance: AppDatabase? = null

        /** The one database, opened on first use with the application CurrentActivityProvider holds. */
        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            instance ?: Room.databaseBuilder(CurrentActivityProvider.application!!, "paint_by_number_room.db") { AppDatabase() }
                .build().also { instance = it }
        }
    }
}
