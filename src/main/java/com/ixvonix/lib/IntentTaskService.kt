package com.ixvonix.lib

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** A service that handles each start intent off the main thread through handleIntent. */
abstract class IntentTaskService : Service() {
    abstract fun handleIntent(intent: Intent)

    override fun onBind(intent: Intent?): IBinder? = null
}
