/*
 * Push type for in-progress work, with zero delay days and send hour 21. It is due only when the
 * "local_push_in_progress" remote config value reads "on".
 */
package com.ixvonix.lib

import android.text.TextUtils
import com.norsalix.art.utils.FirebaseRemoteConfigManager

object LocalPushInProgressType : PushType() {

    override val delayDays: Int = 0

    override fun getDelay(): Int = 30

    override val sendHour: Int = 21

    override fun isDue(favorite: Long): Boolean {
        val remoteConfig = FirebaseRemoteConfigManager.getInstance()
        val defaultValue = remoteConfig.defaultValues["local_push_in_progress"] as String
        val fetch = remoteConfig.getString(
            "local_push_in_progress",
            defaultValue
        )

        // An empty fetched value falls back to the registered default. Both comparisons ignore
        // case, so "ON" also enables the push.
        return if (!TextUtils.isEmpty(fetch)) {
            fetch.equals("on", ignoreCase = true)
        } else {
            defaultValue.equals("on", ignoreCase = true)
        }
    }

    override fun getTypeName(): String = "PushTypeInProgress"
}
