package com.ixvonix.lib

import android.content.Context
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * The result of uploading one type of local data: done marks the account SYNCED at this time, a
 * failure FAILED. Either way [onFinished] runs last (the upload job ends with it).
 */
class SavedGamesListener @JvmOverloads constructor(private val context: Context, private val onFinished: Runnable? = null) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        PrefsUtils.putLong(context, "prefLastSyncTime", System.currentTimeMillis())
        FeatureInstaller.setSyncState(context, "SYNCED")
        onFinished?.run()
    }

    override fun onError(e: Throwable) {
        FeatureInstaller.setSyncState(context, "FAILED")
        onFinished?.run()
    }
}
