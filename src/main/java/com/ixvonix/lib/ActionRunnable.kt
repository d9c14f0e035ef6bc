/*
 * Runs one of a fixed set of actions, chosen by caseId, against a single target object so that
 * each action can be posted or handed off as an ordinary Runnable. Each branch casts target to the
 * type it expects and then calls into an ad SDK, the activity's ad loading, or a view. Every
 * caseId from 0 to 15 has its own branch, and any other value goes to the last one. Only the
 * rewarded-ad branch catches an exception; in every other branch a failure propagates to whoever
 * runs the runnable.
 */
package com.ixvonix.lib

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.core.content.ContextCompat
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.activity.DialogStylePromotionStoreActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView
import net.pubnative.lite.sdk.mraid.MRAIDView
import java.util.HashMap
import kotlin.random.Random

/**
 * The caller must pair caseId with a target of the matching type, because a mismatched pair fails
 * with ClassCastException at the cast inside run rather than at construction.
 */
class ActionRunnable(private val target: Any, val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                com.applovin.exoplayer2.ui.f.u(target as com.applovin.exoplayer2.ui.f)
            }
            1 -> {
                (target as PendingJob).run {
                    // The job runs later on the job's own executor, wrapped in a PendingJobTask,
                    // so run returns without waiting for it.
                    executor.submit(PendingJobTask(this))
                }
            }
            2 -> {
                com.inmobi.media.hb.a(target as HashMap<*, *>)
            }
            3 -> {
                com.inmobi.media.j1.e(target as com.inmobi.media.j1)
            }
            4 -> {
                com.inmobi.media.n5.b(target as com.inmobi.media.n5)
            }
            5 -> {
                com.inmobi.media.w9.a(target as com.inmobi.media.w9)
            }
            // The gradient reads tvTopTitle.height when this runs, so it only spans the text once
            // the title has been laid out; before layout the height is 0 and the gradient
            // collapses.
            6 -> {
                (target as DialogStylePromotionStoreActivity).run {
                    // Vertical gradient across the title's height
                    val gradient = LinearGradient(
                        0f,
                        0f,
                        0f,
                        tvTopTitle.height.toFloat(),
                        intArrayOf(
                            ContextCompat.getColor(this, R.color.dialog_promotion_title_start),
                            ContextCompat.getColor(this, R.color.dialog_promotion_title_end)
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    tvTopTitle.paint.shader = gradient
                    // Replacing the paint's shader does not redraw the view by itself, so
                    // invalidate forces the title to repaint with the gradient.
                    tvTopTitle.invalidate()
                }
            }
            7 -> {
                (target as PaintingTaskActivity).run {
                    // The finish ad is skipped entirely while loading is deferred, but the exit ad
                    // check below does not depend on deferLoading.
                    if (!AdLoadPolicy.deferLoading) {
                        if (AdEvents.shouldShow(this, "ad_finish_detail", false)) {
                            AdConfig.loadAd(
                                this,
                                "finish",
                                PaintingTaskActivity.finishAdLocations,
                                false
                            )
                        }
                    }
                    if (AdEvents.shouldShow(this, "ad_exit_detail", false)) {
                        // A Max-sourced "back" placement is loaded through AdManager; any other
                        // source is preloaded through AdConfig with the exit ad locations.
                        if (AdConfig.isMaxSource("back")) {
                            AdManager.loadAd(this, "back")
                        } else {
                            AdConfig.preloadAds(
                                this,
                                "back",
                                PaintingTaskActivity.exitAdLocations,
                                false
                            )
                        }
                    }
                }
            }
            8 -> {
                (target as PaintingTaskListContainerFragment).rewardNotifyView.visibility = View.GONE
            }
            9 -> {
                (target as PaintingTaskListFragment).run {
                    taskRecyclerView?.smoothScrollToPosition(0)
                }
            }
            10 -> {
                (target as EventListFragment).scrollView.fullScroll(View.FOCUS_DOWN)
            }
            11 -> {
                try {
                    val rwdAd = (target as RewardedAdController).rewardedAd
                    // The ad is loaded again only while the rewarded ad still holds an activity.
                    if (null != rwdAd.activity)
                        target.loadAd()
                } catch (e: IllegalArgumentException) {
                    val manager = FirebaseRemoteConfigManager.getInstance()
                    val nonFatalRatio = manager.getLong(
                        manager.defaultValues["non_fatal_report_ratio"] as Long,
                        "non_fatal_report_ratio"
                    )
                    // A non-positive ratio means report every time
                    if ((if (nonFatalRatio <= 0L) 100L else nonFatalRatio).toInt() > Random.nextInt(0, 100)) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            12 -> {
                (target as ValueAnimator).start()
            }
            13 -> {
                (target as InterstitialAdActivity).finish()
            }
            14 -> {
                (target as NativeAdViewModel).launchPrivacyUrl()
            }
            15 -> {
                RichMediaAdContentView.f(target as RichMediaAdContentView)
            }
            else -> {
                // Any caseId outside 0 to 15, negatives included, lands here, so this target must
                // be an MRAIDView.
                MRAIDView.d(target as MRAIDView)
            }
        }
    }
}
