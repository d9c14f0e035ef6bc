package com.ixvonix.lib

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norsalix.art.activity.BaseStoreActivity

/**
 * Keeps a store page's loading overlay from staying up for good: once started, it hides the
 * overlay if the store has not answered within a minute; stopped when the answer comes or the
 * page is destroyed.
 */
class PurchaseHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var timeout: Runnable? = null

    fun attach(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = stop()
        })
    }

    fun start(activity: BaseStoreActivity) {
        stop()
        timeout = Runnable { activity.hideLoading() }.also { handler.postDelayed(it, 60_000L) }
    }

    fun stop() {
        timeout?.let { handler.removeCallbacks(it) }
        timeout = null
    }
}
