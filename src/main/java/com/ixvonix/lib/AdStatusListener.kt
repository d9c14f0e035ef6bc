package com.ixvonix.lib

import android.app.Activity
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R

/** A screen with a banner hears ads being switched on or off: the banner shows only while ads are on. */
class AdStatusListener(private val activity: Activity) {
    fun onAdStatusChanged(adsEnabled: Boolean) {
        activity.findViewById<View>(R.id.ad_view)?.visibility = if (adsEnabled) View.VISIBLE else View.GONE
    }
}
