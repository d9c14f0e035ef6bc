package com.ixvonix.lib

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity list views take their resources from, and the ad listeners' debug switch. */
object ActivityHolder {
    @JvmField var activityRef: WeakReference<Activity>? = null
    @JvmField var debug = false
}
