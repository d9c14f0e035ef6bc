/*
 * Follows the front activity through lifecycle callbacks on the assigned Application. Creation and
 * resume replace the held weak reference, destruction clears it, and the other callbacks do
 * nothing.
 */
package com.ixvonix.lib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the activity in front, once the application has been set. */
object CurrentActivityProvider : Application.ActivityLifecycleCallbacks {
    private var activityRef: WeakReference<Activity>? = null

    var application: Application? = null
        set(value) {
            // Unregisters from the previous application before switching, so only one
            // application's callbacks update the reference; assigning null stops tracking.
            field?.unregisterActivityLifecycleCallbacks(this)
            field = value
            value?.registerActivityLifecycleCallbacks(this)
        }

    /** The last created or resumed activity that is not yet destroyed, or null. */
    @JvmStatic
    fun current(): Activity? = activityRef?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the reference when an activity other than the held one is
        // destroyed.
        if (activityRef?.get() === activity) activityRef = null
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
