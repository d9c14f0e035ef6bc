package com.ixvonix.lib

import android.content.Context
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** The result of uploading one type of local data: done marks the account SYNCED at this time, a failure FAILED. */
class SavedGamesListener(private val context: Context) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        PrefsUtils.putLong(context, "prefLastSyncTime", System.currentTimeMillis())
        FeatureInstaller.setSyncState(context, "SYNCED")
    }

    override fun onError(e: Throwable) {
        FeatureInstaller.setSyncState(context, "FAILED")
    }
}
