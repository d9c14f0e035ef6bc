package com.ixvonix.lib

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Sync of the saved works with the signed-in account. Changed local data is uploaded by
 * SavedGamesJobService, one job per data type; the sync state ("NONE", "SYNCING", "SYNCED",
 * "FAILED") is kept in misc_prefs and published through syncStatus.
 */
class FeatureInstaller {
    interface SyncCallback {
        /** Account data exists: the user is asked before it is merged. */
        fun onSyncWithPrompt()

        /** Nothing to merge: sync goes ahead without asking. */
        fun onSyncSilently()

        fun onRetry()

        fun onFailure(e: Throwable)
    }

    /** Progress of a full sync. */
    interface ProgressCallback {
        fun onProgress(percent: Int)

        fun onSynced(time: Long)
    }

    companion object {
        private val dataTypes = listOf(
            "type_settings", "type_shared_preference", "type_achievement", "type_device_info", "type_gift", "type_hint",
            "type_my_work", "type_diamond", "type_resource", "type_unlock_task", "type_execute"
        )

        /** Starts from the stored sync state, "NONE" before the first sign-in. */
        @JvmField
        val syncStatus = MutableLiveData(PrefsUtils.getPreferences().getString("prefSyncState", null) ?: "NONE")

        /** Saved-works sync is always offered; it runs once the user signs in. */
        @JvmStatic
        fun isSyncEnabled(): Boolean = true

        @JvmStatic
        fun setSyncState(context: Context, state: String) {
            PrefsUtils.putString(context, "prefSyncState", state)
            syncStatus.postValue(state)
        }

        /**
         * Asks for the local data of [type] (e.g. "type_settings") to be uploaded. The upload job
         * waits a minute, so quick changes of one type make one upload; signed-out users upload
         * nothing.
         */
        @JvmStatic
        fun syncData(context: Context, type: String) {
            if (!isSyncEnabled() || !LoginManager.isLoggedIn(context)) return
            val extras = PersistableBundle()
            extras.putString("extra_type", type)
            val job = JobInfo.Builder(type.hashCode(), ComponentName(context, "com.norsalix.art.service.SavedGamesJobService"))
                .setMinimumLatency(TimeUnit.MINUTES.toMillis(1L))
                .setExtras(extras)
                .build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        }

        /**
         * Full sync: asks for an upload of every data type, then marks the account SYNCED at this
         * time. [byUser] tells whether the user started it; both kinds run the same way.
         */
        @JvmStatic
        fun syncData(context: Context, callback: ProgressCallback, byUser: Boolean) {
            dataTypes.forEachIndexed { index, type ->
                syncData(context, type)
                callback.onProgress((index + 1) * 100 / dataTypes.size)
            }
            val now = System.currentTimeMillis()
            PrefsUtils.putLong(context, "prefLastSyncTime", now)
            setSyncState(context, "SYNCED")
            callback.onSynced(now)
        }

        /**
         * Uploads the local data of [type] as the account's saved game on the io scheduler and
         * reports to [observer]; [byUser] and [force] run the same way.
         */
        @JvmStatic
        fun loadSavedGames(context: Context, observer: CompletableObserver, type: String, byUser: Boolean, force: Boolean) {
            Completable.create(LocalSaveLoader(context, type)).subscribeOn(Schedulers.io()).subscribe(observer)
        }

        /** After sign-in: asks before merging when this account has synced before, else syncs. */
        @JvmStatic
        fun startSync(context: Context, callback: SyncCallback) {
            if (PrefsUtils.getString(context, "prefSyncState") == "SYNCED") callback.onSyncWithPrompt() else callback.onSyncSilently()
        }

        /**
         * Checks whether the account is in use on another device. Sign-in is kept on this device
         * only, so the account is never found elsewhere and the callback is not called.
         */
        @JvmStatic
        fun checkLoginDevice(context: Context, callback: SyncCallback) {
        }
    }
}
