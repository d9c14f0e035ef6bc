/*
 * A push type for users who have not opened the app for at least three days, gated by a remote
 * config flag, with 3 delay days and a send hour of 21.
 */
package com.ixvonix.lib

import android.text.TextUtils
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import java.util.concurrent.TimeUnit

object InactiveThreeDaysPushType : PushType() {

    override fun isDue(lastOpen: Long): Boolean {
        val firebaseRemoteConfigManager = FirebaseRemoteConfigManager.getInstance()
        val defaultValue = firebaseRemoteConfigManager.defaultValues["local_push_inactive_3_days"] as String
        val value = firebaseRemoteConfigManager.getString("local_push_inactive_3_days", defaultValue)
        // The remote value decides when it is non-empty; otherwise the default decides, and either
        // must equal "on" ignoring case. A last open 72 hours ago, by the device clock, just meets
        // the 3-day threshold.
        return (if (!TextUtils.isEmpty(value)) "on".equals(value, ignoreCase = true) else "on".equals(defaultValue, ignoreCase = true)) && System.currentTimeMillis() - lastOpen >= TimeUnit.DAYS.toMillis(3)
    }

    override val delayDays: Int
        get() = 3
    override val sendHour: Int
        get() = 21

    override fun getTypeName(): String {
        return "PushTypeInactive3Days"
    }
}
