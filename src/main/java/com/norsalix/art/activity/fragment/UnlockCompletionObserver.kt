/*
 * Observes the unlock Completable and, on completion, starts a data sync of type type_unlock_task
 * for the activity.
 */
package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import com.ixvonix.lib.FeatureInstaller
import io.reactivex.disposables.Disposable
import io.reactivex.CompletableObserver

class UnlockCompletionObserver(private val activity: FragmentActivity) : CompletableObserver {
    override fun onError(e: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        FeatureInstaller.syncData(activity, "type_unlock_task")
    }
}
