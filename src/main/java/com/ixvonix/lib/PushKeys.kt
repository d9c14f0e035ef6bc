package com.ixvonix.lib

/** Extras a push notification puts on the main screen's intent. */
object PushKeys {
    const val pushSourceKey = "push_source"
}
