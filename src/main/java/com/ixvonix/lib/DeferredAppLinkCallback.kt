package com.ixvonix.lib

import android.app.Application
import android.util.Log
import com.facebook.applinks.AppLinkData

/** Receives Facebook's deferred app link at startup; one that arrives is written to the log. */
class DeferredAppLinkCallback(private val application: Application) : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        if (appLinkData != null) Log.i("DeferredAppLink", "deferred app link for ${application.packageName}: $appLinkData")
    }
}
