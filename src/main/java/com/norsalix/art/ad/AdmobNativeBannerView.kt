package com.norsalix.art.ad

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdIdStore
import com.ixvonix.lib.AdVisibilityListener
import com.ixvonix.lib.AdVisibilityManager
import com.norsalix.art.activity.PaintingTaskActivity
import kotlinx.coroutines.Job

/** The native banner holder (painting screen, picture list): loads a native ad of the detail banner unit. */
class AdmobNativeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {
    /** The native ad on show, null before a load and after it is destroyed. */
    var nativeAd: NativeAd? = null
    /** Set when the list holding this banner is destroyed; an ad arriving later is dropped. */
    var isDestroyed = false
    /** The view the ad's views are placed in. */
    val adContainer: ViewGroup? get() = this
    /** Hears the ad load in flight; dropped when the holder is destroyed. */
    var loadListener: NativeAd.OnNativeAdLoadedListener? = null
    /** A pending load job, cancelled when the holder is destroyed. */
    var adController: Job? = null
    private var templateBorder = true
    private val borderPaint = Paint().apply { style = Paint.Style.STROKE; color = Color.LTGRAY }

    init {
        setWillNotDraw(false)
    }

    fun loadAd(context: Context) {
        val adId = AdIdStore.getAdId(context, "admob_native_ad_detail_banner_1") ?: return
        val listener = NativeAd.OnNativeAdLoadedListener { ad ->
            nativeAd?.destroy()
            nativeAd = ad
            adContainer?.run {
                removeAllViews()
                addView(NativeAdView(context).apply { setNativeAd(ad) })
            }
        }
        loadListener = listener
        AdLoader.Builder(context, adId).forNativeAd { ad -> loadListener?.onNativeAdLoaded(ad) ?: ad.destroy() }.build().loadAd(AdRequest.Builder().build())
    }

    /** Loads an ad when ads are on; hides the holder otherwise. */
    fun requestLoadAdOrHide() {
        if (!AdFlags.adsEnabled) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (nativeAd == null) loadAd(context)
    }

    fun setTemplateBorder(show: Boolean) {
        templateBorder = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (templateBorder) canvas.drawRect(0f, 0f, width - 1f, height - 1f, borderPaint)
    }

    /** On the painting screen the ad area is shown or hidden through [AdVisibilityManager] each time the screen starts. */
    override fun onStart(owner: LifecycleOwner) {
        if (owner is PaintingTaskActivity) AdVisibilityManager.update(AdVisibilityListener(owner))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isDestroyed = true
        loadListener = null
        nativeAd?.destroy()
        nativeAd = null
    }
}
