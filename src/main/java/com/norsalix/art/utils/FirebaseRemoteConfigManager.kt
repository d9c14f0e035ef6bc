package com.norsalix.art.utils

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.ixvonix.lib.ConfigValue

/**
 * The app's remote config: registers its defaults with Firebase Remote Config and reads values,
 * falling back to the caller's default when a key has no value.
 */
class FirebaseRemoteConfigManager private constructor() {
    /** Defaults registered with Remote Config; callers read them as the fallback of each key. */
    val defaultValues: Map<String, Any> = mapOf(
        "badge_quest_position" to 3L,
        "story_event_position" to 4L,
        "main_task_list_key" to "",
        "default_task_list_keys" to "",
        "easter_category_key" to "",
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
        "unlock_inter_enable" to false,
        "unlock_multiple_reward_units" to true,
        "rewarded_unlock_enable" to true,
        "direct_reward_unlock" to true,
        "new_unlock_flow" to false,
        "continue_ad_enable" to true,
        "continue_ad_preload" to true,
        "continue_dialog_enable" to false,
        "gallery_task_list_key" to "",
        "premium_reward_window" to false,
        "show_ad_every_n_times_inter" to 1L,
        "double_hints_progress" to 50L,
        "ad_location_strategy" to "",
        // Each placement's ad locations: "type:key" entries (StringUtils2.adPlacementsOf).
        "ad_location_coin_bonus" to "rewarded:admob_coin_bonus_ad",
        "ad_location_hint" to
            "rewarded:admob_reward_ad_get_hint",
        "ad_location_unlock" to
            "rewarded:admob_reward_ad_enter_detail_1,rewarded:admob_reward_ad_enter_detail_2,rewarded:admob_reward_ad_enter_detail_3",
        "ad_location_remove_watermark" to
            "rewarded:admob_reward_ad_remove_watermark",
        "ad_location_enter_new" to
            "interstitial:admob_ad_id_enter_detail_new_1_ins,interstitial:admob_ad_id_enter_detail_new_2_ins,interstitial:admob_ad_id_enter_detail_new_3_ins",
        "ad_location_exit_detail" to
            "interstitial:admob_ad_id_exit_detail_1_ins,interstitial:admob_ad_id_exit_detail_2_ins,interstitial:admob_ad_id_exit_detail_3_ins",
        "ad_location_finish_detail" to
            "interstitial:admob_ad_id_finish_detail_1_ins,interstitial:admob_ad_id_finish_detail_2_ins,interstitial:admob_ad_id_finish_detail_3_ins",
        "ad_location_half_progress" to
            "interstitial:admob_ad_id_half_progress_1_ins,interstitial:admob_ad_id_half_progress_2_ins,interstitial:admob_ad_id_half_progress_3_ins",
        "ad_location_continue" to
            "interstitial:admob_ad_id_continue_1_ins,interstitial:admob_ad_id_continue_2_ins,interstitial:admob_ad_id_continue_3_ins",
        "ad_location_my_work_continue" to
            "interstitial:admob_ad_id_my_work_continue_1_ins,interstitial:admob_ad_id_my_work_continue_2_ins,interstitial:admob_ad_id_my_work_continue_3_ins",
        "ad_location_enter_list_activity" to
            "native:admob_ad_id_enter_list_activity_1,native:admob_ad_id_enter_list_activity_2,native:admob_ad_id_enter_list_activity_3",
        "ad_location_splash" to
            "app_open:admob_app_open_ad_1,app_open:admob_app_open_ad_2,app_open:admob_app_open_ad_3",
        "home_tab" to "",
        "mediation_source" to "admob",
        "mediation_source_reward" to "admob",
        // Library list keys for channel-restricted categories, comma-separated, first one used.
        "list_keys" to "",
    )

    private val remoteConfig = FirebaseRemoteConfig.getInstance().also { it.setDefaultsAsync(defaultValues) }

    fun getValue(key: String): FirebaseRemoteConfigValue = remoteConfig.getValue(key)

    private fun valueOrNull(key: String) = getValue(key).takeIf { it.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC }

    fun getLong(defaultValue: Long, key: String): Long = valueOrNull(key)?.asLong() ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = valueOrNull(key)?.asBoolean() ?: defaultValue

    fun getString(key: String, defaultValue: String): String = valueOrNull(key)?.asString() ?: defaultValue

    private fun flag(key: String) = getBoolean(key, defaultValues[key] as Boolean)

    private fun text(key: String) = getString(key, defaultValues[key] as String)

    /** Unlock placements use an interstitial instead of a rewarded ad. */
    fun isUnlockInterEnabled() = flag("unlock_inter_enable")

    /** AdMob unlock spaces try three units instead of one. */
    fun useMultipleUnlockRewards() = flag("unlock_multiple_reward_units")

    /** Off: the unlock dialog is used instead of a rewarded ad. */
    fun isRewardedUnlockEnabled() = flag("rewarded_unlock_enable")

    /** A ready rewarded ad shows at once instead of after a polled load. */
    fun isDirectRewardUnlockEnabled() = flag("direct_reward_unlock")

    /** Unlocks go through the queued reward flow. */
    fun isNewUnlockFlowEnabled() = flag("new_unlock_flow")

    /** The continue ad is on: pictures that showed the enter ad are recorded and get it. */
    fun isEnabled() = flag("continue_ad_enable")

    fun isContinueAdPreloadEnabled() = flag("continue_ad_preload")

    fun isContinueDialogEnabled() = flag("continue_dialog_enable")

    /** The reward-video window in its new style, without the diamond option. */
    fun isPremium() = flag("premium_reward_window")

    /** An interstitial shows every n-th time. */
    fun getInterstitialFrequency() = getLong(defaultValues["show_ad_every_n_times_inter"] as Long, "show_ad_every_n_times_inter")

    /** Painting progress, in percent, that earns the double-hints gift. */
    fun getDoubleHintsProgress() =
        getLong(defaultValues["double_hints_progress"] as Long, "double_hints_progress").toInt()

    fun getAdLocationStrategy() = text("ad_location_strategy")

    /** Empty: the app opens on the module tab. */
    fun getHomeTabConfig() = text("home_tab")

    fun getMediationSource() = text("mediation_source")

    fun getRewardMediationSource() = text("mediation_source_reward")

    fun getListKeys(): List<String> = text("list_keys").split(",").filter { it.isNotEmpty() }

    /** The task list the library (gallery) tab opens with: the first of the list keys. */
    fun galleryTaskListKey(): String = getListKeys().firstOrNull() ?: ""
    /** 1-based positions of the badge-quest and story-event lists among the library's lists. */
    fun getBadgeQuestPosition() = ConfigValue(getLong(defaultValues["badge_quest_position"] as Long, "badge_quest_position"))

    fun getStoryEventPosition() = ConfigValue(getLong(defaultValues["story_event_position"] as Long, "story_event_position"))

    /** The list the library opens on once the app is a day old, then the fallbacks in order. */
    fun getMainTaskListKey() = text("main_task_list_key")

    fun getDefaultTaskListKeys(): List<String> = text("default_task_list_keys").split(",").filter { it.isNotEmpty() }

    fun getEasterCategoryKey() = text("easter_category_key")

    fun listAdConfig(): ListAdConfig? = ListAdConfig(this)

    /** Native ads in the library list: on or off, how many lead the list and every how many pictures one follows. */
    class ListAdConfig(private val manager: FirebaseRemoteConfigManager) {
        fun isEnabled() = manager.getBoolean("list_ad_enable", false)
        fun leadingSlots() = manager.getLong(0L, "list_ad_leading_slots").toInt()
        fun slotInterval() = manager.getLong(0L, "list_ad_slot_interval").toInt()
    }

    companion object {
        private val manager by lazy { FirebaseRemoteConfigManager() }

        @JvmStatic
        @JvmOverloads
        fun getInstance(context: Context? = null): FirebaseRemoteConfigManager = manager
    }
}
