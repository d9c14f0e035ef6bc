package com.norsalix.art.utils

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * The app's remote config: registers its defaults with Firebase Remote Config and reads values,
 * falling back to the caller's default when a key has no value.
 */
class FirebaseRemoteConfigManager private constructor() {
    /** Defaults registered with Remote Config; callers read them as the fallback of each key. */
    val defaultValues: Map<String, Any> = mapOf(
        "non_fatal_report_ratio" to 100L,
        "admin_version_code" to Long.MAX_VALUE,
        "show_ad_every_n_times_theme_inter" to 0L,
        "show_ad_every_n_times_continue_inter" to 1L,
        "show_ad_every_n_times_unlock_reward" to 1L,
        "auto_save" to true,
        "enable_rate_us_dialog" to false,
        "push_not_cover_test" to false,
        "show_category_double_hints_reward" to false,
        "splash_ad_enable" to "on",
        "show_splash_ad_when_need_to_show_promotion" to "off",
        "show_openapp_subscription_page" to "off",
        "show_unlockimage_dialog" to "on",
        "unlock_additional_admob_reward_video" to "off",
        "local_push_all_user" to "on",
        "local_push_in_progress" to "on",
        "local_push_inactive_3_days" to "on",
        "halloween_activity_end_time" to "2020-11-02",
        "vote_activity_duration" to "{}",
    )

    private val remoteConfig = FirebaseRemoteConfig.getInstance().also { it.setDefaultsAsync(defaultValues) }

    fun getValue(key: String): FirebaseRemoteConfigValue = remoteConfig.getValue(key)

    private fun valueOrNull(key: String) = getValue(key).takeIf { it.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC }

    fun getLong(defaultValue: Long, key: String): Long = valueOrNull(key)?.asLong() ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = valueOrNull(key)?.asBoolean() ?: defaultValue

    fun getString(key: String, defaultValue: String): String = valueOrNull(key)?.asString() ?: defaultValue

    companion object {
        private val manager by lazy { FirebaseRemoteConfigManager() }

        @JvmStatic
        @JvmOverloads
        fun getInstance(context: Context? = null): FirebaseRemoteConfigManager = manager
    }
}
