package com.ixvonix.lib

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/** One impression report of a screen. */
abstract class AbstractTrack {
    abstract fun onTrack(fragment: Fragment)
}

/** The swim event's impression report. */
class SwimTrackingTask : AbstractTrack() {
    override fun onTrack(fragment: Fragment) = Analytics.logEvent("BikiniEvent_Impression")
}

/** Runs a screen's impression reports on the main thread while the screen (held weakly) is still added. */
class ImpressionHandler(val fragment: WeakReference<out Fragment>) : Handler(Looper.getMainLooper())

/** The impression reports waiting to run. */
object TrackingRegistry {
    private val pending = ArrayList<AbstractTrack>()

    /** Drops the reports of a screen created before. */
    fun reset() = pending.clear()

    fun addTrackers(handler: ImpressionHandler, trackers: List<AbstractTrack>) {
        pending.addAll(trackers)
        handler.post {
            val fragment = handler.fragment.get()
            if (fragment != null && fragment.isAdded) trackers.forEach { if (pending.remove(it)) it.onTrack(fragment) }
        }
    }
}
