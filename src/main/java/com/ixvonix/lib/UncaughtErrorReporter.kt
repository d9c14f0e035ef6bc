package com.ixvonix.lib

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports errors nobody handled to the log and Crashlytics. */
class UncaughtErrorReporter {
    fun report(error: Throwable) {
        Log.e("UncaughtError", "unhandled error", error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    companion object {
        val instance = UncaughtErrorReporter()
    }
}
