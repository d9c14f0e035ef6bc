package com.ixvonix.lib

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity the list screens hold for resources, and the ad listeners' debug-log switch. */
object ActivityHolder {
    @JvmField var debug = false
    @JvmField var activityRef: WeakReference<Activity>? = null
}
