package com.norsalix.art.ad

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdIdStore

/** The native banner holder (painting screen, picture list): loads a native ad of the detail banner unit. */
class AdmobNativeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {
    /** The native ad on show, null before a load and after it is destroyed. */
    var nativeAd: Any? = null
    private var templateBorder = true
    private val borderPaint = Paint().apply { style = Paint.Style.STROKE; color = Color.LTGRAY }

    init {
        setWillNotDraw(false)
    }

    fun loadAd(context: Context) {
        val adId = AdIdStore.getAdId(context, "admob_native_ad_detail_banner_1") ?: return
        AdLoader.Builder(context, adId).forNativeAd { ad ->
            (nativeAd as? NativeAd)?.destroy()
            nativeAd = ad
        }.build().loadAd(AdRequest.Builder().build())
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

    override fun onDestroy(owner: LifecycleOwner) {
        (nativeAd as? NativeAd)?.destroy()
        nativeAd = null
    }
}
