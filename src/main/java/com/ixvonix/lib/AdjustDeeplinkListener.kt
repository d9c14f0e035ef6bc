package com.ixvonix.lib

import android.content.Context
import android.net.Uri
import com.adjust.sdk.OnDeeplinkResponseListener

/** Lets Adjust open each deferred deep link it receives. */
class AdjustDeeplinkListener(private val context: Context) : OnDeeplinkResponseListener {
    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean = true
}
