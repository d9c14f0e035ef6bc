package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.ih0
import com.ixvonix.lib.uy

class UnlockCompletionObserver(private val activity: FragmentActivity) : uy {
    override fun onError(e: Throwable?) {
    }

    override fun onSubscribe(d: ih0) {
    }

    /**
     * Only completion triggers the notification; onError and onSubscribe do nothing.
     */
    override fun onComplete() {
        FeatureInstaller.notifyDataUpdated(activity, "type_unlock_task")
    }
}
