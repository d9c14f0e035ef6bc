package com.ixvonix.lib

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.database.entity.Gift
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.ResourceStatus
import com.norsalix.art.request.RequestManager
import androidx.sqlite.db.SupportSQLiteDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * The app's stored task data in AppDatabase: briefs, resource status, execute state, collect state,
 * gifts and unlocks. Calls block, so callers run them off the main thread.
 */
object BadgeRepository {
    /** Result of an asynchronous read. */
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onError(e: Throwable)
    }

    /** Told when a painting's progress has been saved. */
    interface SaveCallback {
        fun onSaved(shouldShowAd: Boolean)
    }

    private val gson = Gson()

    private val db get() = AppDatabase.getInstance().openHelper.writableDatabase

    /** Runs a write in a Room transaction, so LiveData queries on the changed tables re-run. */
    private fun <T> write(block: SupportSQLiteDatabase.() -> T): T =
        AppDatabase.getInstance().let { room -> room.runInTransaction(Callable { room.openHelper.writableDatabase.block() }) }

    private fun <T> Cursor.rows(row: (Cursor) -> T): List<T> = use { c -> generateSequence { if (c.moveToNext()) row(c) else null }.toList() }

    private fun Cursor.str(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private fun executeStates(where: String, vararg args: Any): List<ExecuteState> =
        db.query("SELECT * FROM execute_state$where", args).rows {
            ExecuteState().apply {
                taskId = it.str("id")
                status = it.str("status")
                executedSectionsInfo = it.str("executed_sections_info")
                needLockColor = it.getInt(it.getColumnIndexOrThrow("need_lock_color"))
            }
        }

    /** Every stored execute state. */
    @JvmStatic
    fun executeStates(): List<ExecuteState> = executeStates("")

    /** The stored execute states whose status is [status]. */
    @JvmStatic
    fun getExecuteStates(status: ExecuteStatus): List<ExecuteState> = executeStates(" WHERE status = ?", status.name)

    /** The stored execute state of a task, or null. */
    @JvmStatic
    fun getExecuteState(taskId: String?): ExecuteState? = executeStates(" WHERE id = ?", taskId ?: "").firstOrNull()

    /**
     * Stores (or replaces) a task's execute state; finishState is -1 until the painting is first
     * finished. Returns the row id, -1 when it was not written.
     */
    @JvmStatic
    fun insertRecord(taskId: String, executedSectionsInfo: String, status: ExecuteStatus, sectionCount: Int, finishState: Int, needLockColor: Boolean): Long =
        write { insert("execute_state", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", taskId)
            put("status", status.name)
            put("executed_sections_info", executedSectionsInfo)
            put("section_count", sectionCount)
            put("finish_state", finishState)
            put("need_lock_color", if (needLockColor) 1 else 0)
            put("update_time", System.currentTimeMillis())
        }) }

    /** A task's stored execute state (null when none), re-read whenever execute states change. */
    @JvmStatic
    fun getTaskLiveData(taskId: String?): LiveData<ExecuteState?> =
        AppDatabase.getInstance().invalidationTracker.createLiveData(arrayOf("execute_state"), false, Callable { getExecuteState(taskId) })

    /** Marks a just finished painting (finish state 0, now); emits the number of rows changed. */
    @JvmStatic
    fun folderBitmapSrc(taskId: String): Single<Int> =
        Single.fromCallable { AppDatabase.getInstance().taskProgressDao().update(taskId, 0, System.currentTimeMillis()) }

    /** The stored brief of a task, or null. */
    @JvmStatic
    fun getBrief(taskId: String?): PaintingTaskBrief? =
        db.query("SELECT json FROM brief WHERE id = ?", arrayOf(taskId ?: "")).rows { gson.fromJson(it.getString(0), PaintingTaskBrief::class.java) }.firstOrNull()

    /** Stores the briefs of a fetched list page, so a screen opened with a task id finds its brief. */
    @JvmStatic
    fun storeBriefs(briefs: List<PaintingTaskBrief>) = briefs.forEach { putBrief(it) }

    private fun putBrief(brief: PaintingTaskBrief): Long =
        write { insert("brief", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", brief.id)
            put("json", gson.toJson(brief))
        }) }

    /** The stored resource status of a task; None when nothing is stored. */
    @JvmStatic
    fun getResourceStatus(taskId: String?): ResourceStatus =
        db.query("SELECT status FROM resource WHERE id = ?", arrayOf(taskId ?: "")).rows { ResourceStatus.valueOf(it.getString(0)) }.firstOrNull() ?: ResourceStatus.None

    /** Stores the brief and its resource status; returns the row id, -1 when it was not written. */
    @JvmStatic
    fun saveResourceStatus(brief: PaintingTaskBrief, status: ResourceStatus): Long {
        if (putBrief(brief) < 0) return -1
        return write { insert("resource", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", brief.id)
            put("status", status.name)
        }) }
    }

    /** Sets the resource status of a task that has a stored one. */
    @JvmStatic
    fun updateStatus(taskId: String, status: ResourceStatus) {
        write { update("resource", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply { put("status", status.name) }, "id = ?", arrayOf(taskId)) }
    }

    /** Forgets the resource status of a task, so it is downloaded again. */
    @JvmStatic
    fun deleteResource(taskId: String) {
        write { delete("resource", "id = ?", arrayOf(taskId)) }
    }

    /** Stores the brief and marks it collected (collect 1) or not (any other value). */
    @JvmStatic
    fun saveBrief(collect: Int, brief: PaintingTaskBrief) {
        putBrief(brief)
        if (collect == 1) {
            write { insert("collect", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("id", brief.id)
                put("collect_time", System.currentTimeMillis())
            }) }
        } else {
            write { delete("collect", "id = ?", arrayOf(brief.id ?: "")) }
        }
        brief.collect = if (collect == 1) 1 else 0
    }

    /** Reads the collected task ids on the io scheduler and hands them to [callback]; dailyTags stay null. */
    @JvmStatic
    fun loadBadges(withDailyTags: Boolean, callback: Callback<CollectStatusResult>) {
        Single.fromCallable { CollectStatusResult(db.query("SELECT id FROM collect").rows { it.getString(0) }.toSet(), null) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(callback::onSuccess, callback::onError)
    }

    /** The collected tasks' stored briefs, newest collect first. */
    @JvmStatic
    fun collectedBriefs(): List<PaintingTaskBrief> =
        db.query("SELECT id FROM collect ORDER BY collect_time DESC").rows { it.getString(0) }.mapNotNull { getBrief(it)?.apply { collect = 1 } }

    /** The collected tasks, read again whenever the collect table changes. */
    @JvmStatic
    fun collectedTasks(): LiveData<List<PaintingTaskBrief>> =
        AppDatabase.getInstance().invalidationTracker.createLiveData(arrayOf("collect"), false, Callable { collectedBriefs() })

    private fun gifts(push: Int): List<Gift> =
        db.query("SELECT task_id, gift_time FROM gift WHERE push = ?", arrayOf(push)).rows { Gift(it.getString(0), it.getLong(1)) }

    /** Tasks received as gifts. */
    @JvmStatic
    fun gifts(): List<Gift> = gifts(0)

    /** Tasks received through a push message. */
    @JvmStatic
    fun pushGifts(): List<Gift> = gifts(1)

    /** The stored quest of a badge, or null. */
    @JvmStatic
    fun findBadge(badgeId: String?): BadgeQuestData? = AppDatabase.getInstance().badgeStore.find(badgeId ?: "")

    /** Records that a task is unlocked, and by what ("ad", "diamond", "event"...). */
    @JvmStatic
    fun unlockTask(taskId: String, unlockBy: String) {
        AppDatabase.getInstance().unlockTaskDao().insert(UnlockTaskInfo(taskId, unlockBy))
    }

    /** Every unlocked task, updated as unlocks are stored. */
    @JvmStatic
    fun getUnlockTasks(): LiveData<List<UnlockTaskInfo>> = AppDatabase.getInstance().unlockTaskDao().all

    /** Marks a stored badge quest opened (the first time only). */
    @JvmStatic
    fun markBadgeOpened(badgeId: String) {
        val badge = findBadge(badgeId) ?: return
        if (badge.openedAt == 0L) {
            badge.openedAt = System.currentTimeMillis()
            AppDatabase.getInstance().badgeStore.save(badge)
        }
    }

    /** Adds a task to the in-progress list of every badge quest that holds it and has not yet. */
    @JvmStatic
    fun recordBadgeTask(taskId: String) {
        badges().filter { it.taskIds.contains(taskId) && !it.unlockedTaskIds.contains(taskId) }.forEach {
            it.inProgressTaskIdList = (it.unlockedTaskIds + taskId).joinToString(", ")
            AppDatabase.getInstance().badgeStore.save(it)
        }
    }

    /** A finished task counts toward the badge quests that hold it. */
    fun recordFinishedTask(taskId: String) {
        badges().filter { it.taskIds.contains(taskId) && !it.finishedTaskIds.contains(taskId) }.forEach {
            it.finishedTaskIdList = (it.finishedTaskIds + taskId).joinToString(", ")
            AppDatabase.getInstance().badgeStore.save(it)
        }
    }

    /** Fetches the server's badge quests on the io scheduler; BadgeListSource stores those not stored yet. */
    @JvmStatic
    fun loadServerBadges() {
        Single.fromCallable { checkNotNull(RequestManager.api().badgeList().execute().body()?.data) { "no badge list" } }
            .flatMap { SingleCreate(BadgeListSource(it)) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    private fun badges(): List<BadgeQuestData> = db.query("SELECT id FROM badge_quest").rows { it.getString(0) }.mapNotNull { findBadge(it) }

    /** Every stored badge quest, re-read whenever the badge table changes. */
    @JvmField
    val state: LiveData<List<BadgeQuestData>> =
        AppDatabase.getInstance().invalidationTracker.createLiveData(arrayOf("badge_quest"), false, Callable { badges() })
}
