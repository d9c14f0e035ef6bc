/*
 * Loads saved games when started. onStartCommand reads the "extra_type" extra and, for a logged-in
 * user, passes it to FeatureInstaller.loadSavedGames with a SavedGamesListener that receives the
 * outcome.
 */
package com.norsalix.art.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.SavedGamesListener

class SavedGamesService : Service() {
    /**
     * Returning null makes the service start-only, so clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A missing extra does nothing. A logged-out user gets onError on the listener instead of a
     * load.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val str = intent?.getStringExtra("extra_type")
        if (str != null) {
            val context = applicationContext
            val obj = SavedGamesListener(context)
            val context2 = applicationContext
            if (LoginManager.isLoggedIn(context2)) {
                val jobId = SavedGamesJobService.jobId
                FeatureInstaller.loadSavedGames(context2, obj, str,  true,  false)
            } else {
                obj.onError(Throwable("Log in failed"))
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
