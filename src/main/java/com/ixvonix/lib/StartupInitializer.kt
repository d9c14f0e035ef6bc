package com.ixvonix.lib

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Startup work after the app's own setup: fetches and activates the remote config. */
class StartupInitializer {
    fun start() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    companion object {
        val instance = StartupInitializer()
    }
}
