/*
 * Toggles the activity's native banner with ad visibility: showing it loads an ad only if none is
 * held, and hiding it destroys any held NativeAd.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.ad.AdmobNativeBannerView

class AdVisibilityListener(
    val activity: PaintingTaskActivity,
) : AdVisibilityManager.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        val placements = PaintingTaskActivity.hintAdLocations
        val adView: AdmobNativeBannerView = activity.adView
        if (visible) {
            adView.visibility = View.VISIBLE
            if (adView.nativeAd == null) {
                val context: Context = adView.context
                adView.loadAd(context)
            }
        } else {
            adView.visibility = View.GONE
            val nativeAd = adView.nativeAd
            if (nativeAd is NativeAd) {
                nativeAd.destroy()
            }
            // Cleared after destroy so the next visible call sees null and loads a fresh ad.
            adView.nativeAd = null
        }
    }

}
