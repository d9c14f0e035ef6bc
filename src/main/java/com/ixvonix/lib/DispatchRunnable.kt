/*
 * Runs one of many actions, picked by an integer type code, against an untyped target object that
 * each branch casts to the class it needs. A caller builds it with a target and a code, then posts
 * or runs it; if the target is not the class that branch casts to, run throws ClassCastException.
 * Most codes just hand the target to a static or instance method of a library class. The inline
 * branches hide or fade views, show a download-failure toast, or fill the task detail dialog's
 * preview and action buttons from the task's execution status. Any code outside 0 to 27 goes to
 * the MRAIDView branch.
 */
package com.ixvonix.lib

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaCodec
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.mobilefuse.sdk.AdRendererContainer
import com.mobilefuse.sdk.AdmCacheMonitor
import com.mobilefuse.sdk.mraid.MraidAdRenderer
import com.mobilefuse.sdk.omid.viewtree.ViewTreeInspector
import com.mobilefuse.sdk.vast.VastAdRenderer
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.SearchActivity
import com.norsalix.art.activity.fragment.JourneyTaskListFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.mraid.MRAIDView

/**
 * The target is not checked before the cast in each branch, so target and type must be chosen
 * together by the caller.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        // Codes 0 through 27 each have their own branch; every other value, negative ones
        // included, falls to else.
        when (type) {
            0 -> {
                (target as ContentLoadingProgressBar).visibility = View.GONE
            }

            1 -> {
                (target as MediaCodec).start()
            }

            2 -> {
                com.applovin.exoplayer2.m.a.i.a(target as com.applovin.exoplayer2.m.a.i)
            }

            3 -> {
                val messaging = target as FirebaseMessaging
                val context = messaging.d.applicationContext ?: messaging.d
                val isProxyNotificationInitialized =
                    context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                        .getBoolean("proxy_notification_initialized", false)
                // Once the proxy_notification_initialized flag is true in the messaging
                // preferences file, the delegation setting is not touched again.
                if (isProxyNotificationInitialized) {
                    return
                }
                // Delegation defaults to on; a manifest meta-data boolean under
                // firebase_messaging_notification_delegation_enabled overrides it, and a
                // NameNotFoundException keeps the default.
                var shouldDelegate = true
                try {
                    val applicationInfo =
                        messaging.d.applicationContext.packageManager?.getApplicationInfo(
                            messaging.d.applicationContext.packageName,
                            PackageManager.GET_META_DATA
                        )
                    if (applicationInfo != null) {
                        val metadata = applicationInfo.metaData
                        if (metadata != null && metadata.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            shouldDelegate =
                                applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // Keep the default delegation setting.
                }
                // Below Android Q an already-completed task is made and nothing changes; on Q and
                // later ProxyNotificationHelper applies the setting and completes the source. Run
                // returns without waiting on either task.
                if (!PlatformVersion.isAtLeastQ()) {
                    Tasks.forResult<Void>(null)
                } else {
                    val taskCompletionSource = TaskCompletionSource<Void>()
                    ProxyNotificationHelper.setEnabled(messaging.d, shouldDelegate, taskCompletionSource)
                    taskCompletionSource.task
                }
            }

            4 -> {
                val holder = target as IntentServiceConnection.TaskCompletionHolder
                // Logs that the service is slow to handle the holder's intent, naming the intent's
                // action.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + holder.intent.action + " Releasing WakeLock."
                )
                // Completes the holder's task with null; trySetResult has no effect if the task
                // already completed, so this and a normal completion do not clash.
                holder.taskSource.trySetResult(null)

            }

            5 -> {
                com.inmobi.ads.controllers.a.d(target as com.inmobi.ads.controllers.a)
            }

            6 -> {
                com.inmobi.ads.controllers.d.B(target as com.inmobi.ads.controllers.d)
            }

            7 -> {
                com.inmobi.media.ec.a(target as com.inmobi.media.ec)
            }

            8 -> {
                com.inmobi.media.g1.a(target as com.inmobi.media.g1)
            }

            9 -> {
                com.inmobi.media.j1.d(target as com.inmobi.media.j1)
            }

            10 -> {
                com.inmobi.media.k4.a(target as com.inmobi.media.k4)
            }

            11 -> {
                com.inmobi.media.mc.a(target as com.inmobi.media.mc)
            }

            12 -> {
                AdRendererContainer.a(target as AdRendererContainer)
            }

            13 -> {
                AdmCacheMonitor.a(target as AdmCacheMonitor)
            }

            14 -> {
                MraidAdRenderer.d(target as MraidAdRenderer)
            }

            15 -> {
                ViewTreeInspector.a(target as ViewTreeInspector)
            }

            16 -> {
                VastAdRenderer.b(target as VastAdRenderer)
            }

            17 -> {
                val activity = target as ModuleDetailActivity
                // Hides the collect animation view and stops its animation.
                activity.collectAnimation.visibility = View.GONE
                activity.collectAnimation.cancelAnimation()
            }

            18 -> {
                SearchActivity.runDelayedTask(target as SearchActivity)
            }

            19 -> {
                val fragment = target as JourneyTaskListFragment
                // With zero width there is nothing visible to fade, so the view is simply hidden.
                if (fragment.rewardNotifyView.width == 0) {
                    fragment.rewardNotifyView.visibility = View.GONE
                } else {
                    // Animates alpha from its current value to 0 once, linearly over 500 ms;
                    // RewardNotifyFadeOutListener, given the fragment, handles the animation's
                    // end.
                    val animator =
                        ObjectAnimator.ofPropertyValuesHolder(
                            fragment.rewardNotifyView,
                            *arrayOf(PropertyValuesHolder.ofFloat(View.ALPHA, 0f))
                        )
                    animator.repeatCount = 0
                    animator.duration = 500L
                    animator.interpolator = LinearInterpolator()
                    animator.addListener(JourneyTaskListFragment.RewardNotifyFadeOutListener(fragment))
                    animator.start()
                }
            }

            20 -> {
                val activity = target as Activity
                // Shows the download-failure message as a short toast on the given activity.
                ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
            }

            21 -> {
                val fragment = target as TaskDetailDialogFragment
                // The progress indicator is hidden first; the rest runs only while the fragment
                // has an activity and a task.
                fragment.hideProgress()
                val activity = fragment.activity
                if (activity != null) {
                    val task = fragment.task
                    if (task != null) {
                        val isDone = task.executeStatus == ExecuteStatus.Done
                        // Picks the image by status: None gives the contour image, Done the
                        // finished image, and any other status the saved preview if its path is
                        // non-empty and on disk, else the contour image.
                        fragment.pendingId = when (task.executeStatus) {
                            ExecuteStatus.None -> {
                                PaintingTask.getContourImagePath(activity, task.id)
                            }

                            ExecuteStatus.Done -> {
                                PaintingTask.getFinishedImagePath(activity, task.id)
                            }

                            else -> {
                                val path = PaintingTask.getPreviewPath(activity, task.id)
                                if (TextUtils.isEmpty(path) || !FileChecks.exists(path)) {
                                    PaintingTask.getContourImagePath(activity, task.id)
                                } else {
                                    path
                                }
                            }
                        }
                        // If the chosen path is empty or missing on disk, the brief's preview from
                        // BadgeRepository is loaded instead; with no brief or a dead activity, no
                        // image is set.
                        if (TextUtils.isEmpty(fragment.pendingId) || !FileChecks.exists(fragment.pendingId)) {
                            val brief = BadgeRepository.getBrief(task.id)
                            if (brief != null && ActivityUtils.isAlive(activity)) {
                                fragment.pendingId = brief.getPreview(false, true)
                                Glide.with(activity).load(fragment.pendingId)
                                    .centerCrop()
                                    .into(fragment.ivPreviewAnimation)
                            }
                        } else if (isDone) {
                            // A Done task's finished image is decoded at a width computed for this
                            // dialog and held by WeakReference, so it is reused until the garbage
                            // collector clears it.
                            if (fragment.cachedBitmap == null || fragment.cachedBitmap!!.get() == null) {
                                val bitmap: Bitmap? = BitmapLoader.decode(
                                    fragment.computePreviewWidth(
                                        activity,
                                        fragment.isWallpaperTask()
                                    ), fragment.pendingId
                                )
                                if (bitmap != null) {
                                    fragment.cachedBitmap = WeakReference(bitmap)
                                }
                            }
                            // If decoding gave null and no earlier bitmap survives, null is passed
                            // and the image view is cleared.
                            fragment.ivPreviewAnimation.setImageBitmap(fragment.cachedBitmap?.get())
                        } else if (ActivityUtils.isAlive(activity)) {
                            // Skipping both memory and disk cache makes Glide read the file each
                            // time, so a repainted preview saved under the same path is not shown
                            // stale.
                            Glide.with(activity).load(fragment.pendingId)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(fragment.ivPreviewAnimation)
                        }
                        // Download, share, wallpaper and video-download controls show only for
                        // Done tasks; restart and delete controls always show.
                        val visibility = if (isDone) View.VISIBLE else View.GONE
                        fragment.downloadIcon?.visibility = visibility
                        fragment.tvDownloadImage.visibility = visibility
                        fragment.shareIcon?.visibility = visibility
                        fragment.shareText?.visibility = visibility
                        fragment.wallpaperIcon?.visibility = visibility
                        fragment.wallpaperText?.visibility = visibility
                        fragment.downloadVideoIcon?.visibility = visibility
                        fragment.tvDownloadVideo.visibility = visibility
                        fragment.restartIcon?.visibility = View.VISIBLE
                        fragment.tvRestart.visibility = View.VISIBLE
                        fragment.deleteIcon?.visibility = View.VISIBLE
                        fragment.tvDelete.visibility = View.VISIBLE
                        // Wallpaper tasks move the restart label: 170 dp bottom margin when done,
                        // 214 dp otherwise, rounded to whole pixels.
                        if (fragment.isWallpaperTask()) {
                            val layoutParams =
                                fragment.tvRestart.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.bottomMargin =
                                ActivityUtils.roundToInt(HapticUtils.dpToPx(if (isDone) 170.0f else 214.0f))
                            // Assigning layoutParams back makes the view apply the changed margin.
                            fragment.tvRestart.layoutParams =
                                layoutParams as ViewGroup.LayoutParams
                        }
                        // The watermark shows only for a Done task that is not a wallpaper task.
                        fragment.ivWaterMark.visibility =
                            if (isDone && !fragment.isWallpaperTask()) View.VISIBLE else View.GONE
                        // For Done tasks the share controls and layout are made visible, the
                        // wallpaper controls too for wallpaper tasks, the tag image is cleared
                        // with resource 0, and the preview animation starts.
                        if (isDone) {
                            fragment.shareIcon?.visibility = View.VISIBLE
                            fragment.shareText?.visibility = View.VISIBLE
                            fragment.shareLayout?.visibility = View.VISIBLE
                            fragment.downloadIcon?.visibility = View.VISIBLE
                            fragment.tvDownloadImage.visibility = View.VISIBLE
                            if (fragment.isWallpaperTask()) {
                                fragment.wallpaperIcon?.visibility = View.VISIBLE
                                fragment.wallpaperText?.visibility = View.VISIBLE
                            }
                            fragment.tagLabel?.setImageResource(0)
                            fragment.startPreviewAnimation(task)
                        } else {
                            // Unfinished tasks show the continue label; with the full-screen
                            // dialog setting on, non-wallpaper tasks get a 43 dp top margin on
                            // restart, set only if its params are ConstraintLayout params.
                            fragment.tvContinue.visibility = View.VISIBLE
                            if (AppConfig.fullscreenDetailDialog && !fragment.isWallpaperTask()) {
                                val layoutParams = fragment.tvRestart.layoutParams
                                val layoutParams2 =
                                    if (layoutParams is ConstraintLayout.LayoutParams) {
                                        layoutParams
                                    } else {
                                        null
                                    }
                                layoutParams2?.setMargins(0, HapticUtils.dpToPx(43.0f).toInt(), 0, 0)
                                fragment.tvRestart.layoutParams =
                                    layoutParams as ViewGroup.LayoutParams
                            }
                        }
                        // The event name is MyWorks, then the window suffix, then _show.
                        Analytics.logEvent(StringUtils.newBuilder("MyWorks").append(fragment.getWindowSuffix())
                            .append("_show").toString())
                    }
                }
            }

            22 -> {
                ViewVisibilityObserver.c(target as ViewVisibilityObserver)
            }

            23 -> {
                (target as SmaatoSdkViewModel).onAdExpired()
            }

            24 -> {
                OMImageViewabilityTracker.a(target as View)
            }

            25 -> {
                OMWebViewViewabilityTracker.a(target as OMWebViewViewabilityTracker)
            }

            26 -> {
                (target as RewardedCsmAdLoader).loadAd()
            }

            27 -> {
                VastElementPresenterImpl.b(target as VastElementPresenterImpl)
            }

            else -> {
                // Every unlisted type code lands here, so its target must be an MRAIDView.
                MRAIDView.a(target as MRAIDView)
            }
        }
    }
}
