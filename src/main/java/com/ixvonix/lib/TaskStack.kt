/*
 * Keeps a live list of the app's activities from lifecycle callbacks, once init has registered it
 * on the Application.
 */
package com.ixvonix.lib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/** The app's open activities, oldest first. */
object TaskStack : Application.ActivityLifecycleCallbacks {
    val activities = ArrayList<Activity>()

    /**
     * The context must be the Application itself, since any other Context fails the cast.
     */
    fun init(context: Context) = (context as Application).registerActivityLifecycleCallbacks(this)

    /**
     * An activity is listed from onCreate until onDestroy, whether or not it is visible.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities.add(activity) }
    override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
