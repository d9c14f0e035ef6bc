package com.ixvonix.lib

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics facade: every event goes to Firebase Analytics. */
object Analytics {
    /** The application context, set when the app starts. */
    @JvmField
    var appContext: Context? = null

    /** "new" until a full day after install, then "old". */
    @JvmField
    var userType = "new"

    /** Developer switch "prefEventReportToServer". */
    @JvmField
    var reportToServer = false

    /** Who reports: filled in when the app starts. */
    @JvmField
    val eventReport = EventReport()

    /** False once the app's UI is hidden or its main screen is gone. */
    private var sessionActive = true

    class EventReport {
        @JvmField var packageName: String? = null
        @JvmField var country: String? = null
        @JvmField var version = 0
        @JvmField var uid: String? = null
    }

    @JvmStatic
    fun logEvent(name: String) = logEvent(null, name)

    @JvmStatic
    fun logEvent(params: Bundle?, name: String) = FirebaseAnalytics.getInstance(appContext).a(params, name)

    /** An event with one "value" parameter. */
    @JvmStatic
    fun logEventWithValue(name: String, value: String) = logEvent(Bundle().apply { putString("value", value) }, name)

    /** An ad shown at a placement. */
    @JvmStatic
    fun logAdEvent(placement: String) = logEvent(Bundle().apply { putString("placement", placement) }, "ad_show")

    /** A picture card tapped. */
    @JvmStatic
    fun logCardClick(cardName: String?) = logEvent(Bundle().apply { putString("cardName", cardName) }, "card_click")

    /** A picture card shown in a list. */
    @JvmStatic
    fun logTaskImpression(cardName: String?) = logEvent(Bundle().apply { putString("cardName", cardName) }, "card_show")

    @JvmStatic
    fun logError(params: Bundle) = logEvent(params, "ErrorMessage_onCreate")

    @JvmStatic
    fun logGuideFinished(guide: String, key: String?) = logEvent(Bundle().apply { putString("key", key) }, guide + "_finished")

    @JvmStatic
    fun setSessionActive(active: Boolean) {
        sessionActive = active
    }

    /** Events are also sent to Adjust (its stand-in). */
    @JvmStatic
    fun isAdjustEnabled() = true

    /** The category (list) the picture's detail was last opened from, or null. */
    @JvmStatic
    fun getTaskCategory(taskId: String): androidx.lifecycle.LiveData<TaskCategory?> =
        androidx.lifecycle.MutableLiveData(CardEventRegistry.events.entries.lastOrNull { it.value == taskId }?.key?.let { TaskCategory(it) })
}
