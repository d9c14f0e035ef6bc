package com.ixvonix.lib

/** Why the rate-us dialog was shown (its type): 1 after finishing a painting, 2 on the second app open, 3 from settings. */
object ShowReasons {
    private val names = listOf(
        "", "extra_show_reason_finish_painting_and_continue", "extra_show_reason_open_app_second_time", "extra_show_reason_click_settings"
    )

    @JvmStatic
    fun nameOf(reason: Int): String = names.getOrElse(reason) { "" }
}
