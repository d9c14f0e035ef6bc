/*
 * Defines a local push type for all users, sent at hour 12 with no day delay and switched on or
 * off by remote config.
 */
package com.ixvonix.lib

import android.text.TextUtils

import com.norsalix.art.utils.FirebaseRemoteConfigManager

object PushTypeAllUser : PushType() {
    override fun getTypeName(): String =
        "PushTypeAllUser"

    override val sendHour: Int
        get() = 12

    override val delayDays: Int
        get() = 0

    /**
     * Due when "local_push_all_user" equals "on" in any letter case; an empty remote value falls
     * back to the default. The time argument is not read.
     */
    override fun isDue(time: Long): Boolean {
        val config = FirebaseRemoteConfigManager.getInstance()
        val defaultValue = config.defaultValues["local_push_all_user"] as String
        val value = config.getString("local_push_all_user", defaultValue)
        return if (!TextUtils.isEmpty(value)) {
            "on".equals(value, true)
        } else "on".equals(defaultValue, true)
    }
}
