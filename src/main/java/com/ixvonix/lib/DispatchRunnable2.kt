/*
 * A single Runnable runs many small tasks: the integer code fixed at construction picks the
 * branch, and the untyped target is cast to whatever that branch expects. Codes 0 to 22 each have
 * their own branch, and any other value falls through to the FileLoader branch. Several branches
 * only forward to a static method of the target's class, while the others adjust a view or
 * activity directly.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.coloring.book.festival.paint.by.numbers.R
import com.mobilefuse.sdk.AdRendererContainer
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.mobilefuse.sdk.mraid.MraidAdRenderer
import com.norsalix.art.activity.FeedbackActivity
import com.norsalix.art.activity.HalloweenPromotionStoreActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.view.StoryEventMarqueeRecyclerView
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader

/**
 * The target stays strongly referenced until run() executes; a target of the wrong type for its
 * code fails with ClassCastException only then, not at construction.
 */
class DispatchRunnable2(private val target: Any?, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> ActivityCompat.recreate(target as Activity)
            1 -> (target as ContentLoadingProgressBar).visibility = View.VISIBLE
            2 -> com.inmobi.ads.controllers.e.u(target as com.inmobi.ads.controllers.e)
            3 -> com.inmobi.media.i7.a(target as WeakReference<*>)
            4 -> com.inmobi.media.ma.e(target as Context)
            5 -> com.inmobi.media.r1.a(target as com.inmobi.media.r1)
            6 -> AdRendererContainer.a(target as AdRendererContainer)
            7 -> MobileFuseOmniAd.c(target as MobileFuseOmniAd)
            8 -> MobileFuseRewardedAd.c(target as MobileFuseRewardedAd)
            9 -> MraidAdRenderer.a(target as MraidAdRenderer)
            10 -> {
                val activity = target as FeedbackActivity
                activity.rewardNotifyView.visibility = View.GONE
            }
            11 -> {
                val activity = target as HalloweenPromotionStoreActivity
                // The title's laid-out height is read at run time; before layout it is 0, so both
                // ends of the gradient sit at y=0.
                val height = activity.tvTopTitle.height.toFloat()
                val colors = intArrayOf(
                    ContextCompat.getColor(activity, R.color.promotion_title_text_color_start),
                    ContextCompat.getColor(activity, R.color.promotion_title_text_color_end)
                )
                // The gradient runs vertically from the start colour at the top to the end colour
                // at the bottom; CLAMP repeats the edge colours outside that span, and
                // invalidate() redraws the text with the new shader.
                val gradient = LinearGradient(0.0f, 0.0f, 0.0f, height, colors, null, Shader.TileMode.CLAMP)
                activity.tvTopTitle.paint.shader = gradient
                activity.tvTopTitle.invalidate()
            }
            12 -> {
                val activity = target as PaintingTaskActivity
                val message: String = activity.getString(R.string.toast_message_prepare_contour_error)
                // Shows the error to the user, then logs ErrorMessage_onCreate with type set to
                // the same failure text.
                ToastHelper.makeText(activity, message, 0).show()
                val bundle = BundleUtils.bundleOf("type", "Fail to prepare contour")
                Analytics.logEvent(bundle, "ErrorMessage_onCreate")
            }
            13 -> {
                // Rotates the banner by 90 degrees, swapping the parent's width and height
                val layout = target as LinearLayout
                val layoutParams = layout.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = (layout.parent as ViewGroup).width
                layoutParams.width = (layout.parent as ViewGroup).height
                layout.layoutParams = layoutParams
                // Rotating about the top-left corner moves the view into negative x, and the
                // translation moves it back: with a 1080x300 parent the view becomes 300 wide and
                // 1080 tall, rotation puts it at x -1080..0, y 0..300, and translationX 1080
                // shifts it to 0..1080, filling the parent.
                layout.pivotX = 0.0f
                layout.pivotY = 0.0f
                layout.rotation = 90.0f
                layout.translationX = layoutParams.height.toFloat()
            }
            14 -> {
                val looper = target as AnimatorLooper
                // Once the looper is stopped, running this no longer restarts its animator.
                if (!looper.isStopped) {
                    looper.animator.start()
                }
            }
            15 -> {
                val recyclerView = target as StoryEventMarqueeRecyclerView
                // A null adapter counts as 0 items, so an empty or detached list does not scroll;
                // otherwise it scrolls one full width over 4000 ms at constant speed because of
                // the LinearInterpolator.
                if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
                    recyclerView.smoothScrollBy(recyclerView.width, 0, LinearInterpolator(), 4000)
                }
            }
            16 -> AppBackgroundAwareHandler.b(target as AppBackgroundAwareHandler)
            17 -> VersionBasedDnsResourceCache.c(target as VersionBasedDnsResourceCache)
            18 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            19 -> (target as SmaatoSdkViewModel).onExecuteCtaLinkSuccess()
            20 -> OMWebViewViewabilityTracker.b(target as WebView)
            21 -> VastVideoAdPlayerView.b(target as VastVideoAdPlayerView)
            22 -> (target as MRAIDView).fireStateChangeEvent()
            else -> FileLoader.a(target as FileLoader)
        }
    }
}
