/*
 * Routes one shared click-listener class to many screens. Each instance pairs a target object with
 * an integer clickType, and onClick casts the target to the type that clickType expects and runs
 * that screen's action. The cast is unchecked, so a target that does not match its clickType
 * throws ClassCastException when the view is clicked. Any clickType outside 0 to 28 falls into the
 * else branch and is treated as an UnlockRewardLoadingDialog. Actions that open another screen go
 * through safeStartActivity, which reports the intent before starting it.
 */
package com.ixvonix.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.CropActivity
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.activity.HalloweenPromotionActivity
import com.norsalix.art.activity.HalloweenPromotionStoreActivity
import com.norsalix.art.activity.HintsStoreActivity
import com.norsalix.art.activity.JourneyColorNextActivity
import com.norsalix.art.activity.ModuleEventDetailActivity
import com.norsalix.art.activity.ModuleThemeActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.ScratchcardEventActivity
import com.norsalix.art.activity.SettingsActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.activity.fragment.JourneyTaskListFragment
import com.norsalix.art.activity.fragment.LocalTaskListFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.PrincessEventTaskView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.yalantis.ucrop.view.widget.AspectRatioTextView

/**
 * target and clickType are fixed at construction, and the listener holds a strong reference to
 * target for as long as a view keeps this listener.
 */
class ClickHandler5(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (clickType) {
            0 -> {
                val that = target as ChristmasPromotionActivity

                // The plan is selected before logging, and the log records where the page was
                // opened from through getFromSource.
                that.selectPlan(PlanType.MONTHLY)
                Analytics.logEvent(BundleUtils.bundleOf("btn_text", "month").apply {
                    putString("from", that.getFromSource())
                }, "ChristmasPage_onClick")
            }
            1 -> {
                val that = target as CropActivity

                val cropImageView = that.mGestureCropImageView
                // Assumes the clicked view is a ViewGroup whose first child is an
                // AspectRatioTextView; a null or differently built view throws here.
                val textView = (p0 as ViewGroup).getChildAt(0) as AspectRatioTextView
                // Clicking the item that is already selected flips its orientation instead of
                // choosing a new ratio.
                if (p0.isSelected) {
                    // swap the ratio sides and recompute the ratio
                    if (textView.f != 0F) {
                        val tempRatioW = textView.h
                        textView.h = textView.i
                        textView.i = tempRatioW
                        textView.f = textView.h / textView.i
                    }
                    textView.b()
                }
                // f is applied whether or not a swap happened, and the image is then wrapped to
                // the new crop bounds.
                cropImageView.setTargetAspectRatio(textView.f)
                that.mGestureCropImageView.setImageToWrapCropBounds(true)
                // Only a newly chosen item changes the selection: every entry in ratioItems is
                // deselected except the clicked one, so a second click on it takes the swap path
                // above.
                if (!p0.isSelected) {
                    for (tv in that.ratioItems) {
                        tv.isSelected = tv == p0
                    }
                }

            }
            2 -> {
                val that = target as PromotionDialog

                // A disabled button ignores the click; otherwise the purchase callback runs before
                // the click is logged and the dialog is closed.
                if (p0!!.isEnabled) {
                    that.listener?.onPurchase()
                    that.logClick("7_days")
                    that.close()
                }
            }
            3 -> {
                val that = target as HalloweenPromotionActivity

                that.selectPlan(PlanType.YEARLY_DISCOUNT_3999)
                // Logged under the same event name as the monthly case 0, and told apart from it
                // only by btn_text.
                Analytics.logEvent(BundleUtils.bundleOf("btn_text", "year").apply {
                    putString("from", that.getFromSource())
                }, "ChristmasPage_onClick")
            }
            4 -> {
                val that = target as HalloweenPromotionStoreActivity

                that.updatePlanSelection(PlanType.YEARLY_DISCOUNT)
            }
            5 -> {
                val that = target as HintsStoreActivity

                // Opens the terms page in a browser; when no app can handle ACTION_VIEW,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://docs.company.example/paint_color_terms.html")
                    }
                    safeStartActivity(that, intent)
                } catch (exp: ActivityNotFoundException) {
                    ToastHelper.makeText(that,
                        R.string.toast_message_no_browser, Toast.LENGTH_SHORT
                    ).show()
                }
            }
            6 -> {
                val that = target as JourneyColorNextActivity

                that.finish()
            }
            7 -> {
                val that = target as ModuleEventDetailActivity

                that.finish()
            }
            8 -> {
                val that = target as ModuleThemeActivity

                that.finish()
            }
            9 -> {
                val that = target as PaintingTaskActivity

                that.onBackPressed()
            }
            10 -> {
                val that = target as ScratchcardEventActivity

                that.showRule(true)
                Analytics.logEvent("HalloweenScratch_RuleButton_onClick")
            }
            11 -> {
                val that = target as SettingsActivity

                if (p0 != null) {
                    // counter counts taps on this view and is not reset here, so once it reaches
                    // 10, every later tap repeats the check below.
                    that.counter++
                    if (10 <= that.counter) {
                        val manager = FirebaseRemoteConfigManager.getInstance(that)
                        // Reads admin_version_code from remote config with its default as
                        // fallback; the cast throws if that default entry is absent or is not a
                        // Long.
                        val profileValue = manager.getLong(
                            manager.defaultValues["admin_version_code"] as Long, "admin_version_code")
                        // Example: with admin_version_code 120 and an installed version code of
                        // 125, the developer screen opens; with 130 it does not.
                        if (profileValue <= SystemUtils.getVersionCode(that)) {
                            val intent = Intent(that, DeveloperActivity::class.java)
                            safeStartActivity(that, intent)
                        }
                    }
                }
            }
            12 -> {
                val that = target as TaskFinishedWithRecommendListActivity

                that.onShareVideoClick()
            }
            13 -> {
                val that = target as BadgeEventDialogFragment

                that.dismissAllowingStateLoss()
            }
            14 -> {
                val that = target as CardEventFragment

                // While an unlock is pending, the click leaves the dialog open.
                if (!that.unlockPending)
                    that.dismissAllowingStateLoss()
            }
            15 -> {
                val that = target as HintFragment

                // Does nothing if the product is not in the catalog, if a purchase is already
                // running, or if makePurchase is false.
                MerchandiseCatalog.find("5.99usd_50hints")?.let { productHint ->
                    if (!that.isPurchasing && productHint.makePurchase) {
                        that.purchase(
                            ProductInfo(
                                "5.99usd_50hints",
                                "inapp",
                                productHint
                            )
                        )
                    }
                }
            }
            16 -> {
                val that = target as GachaGiftDialog

                that.listener?.onConfirm()
                Analytics.logEvent(BundleUtils.bundleOf("button", "share"),
                    "GachaEvent_GetGiftDialog_onClick")
            }
            17 -> {
                val that = target as EventListFragment

                that.showEventDialog(ScratchcardInfo.eventItem, "event")
            }
            18 -> {
                val that = target as FuriousRacingEventFragment

                that.onColorClick()
            }
            19 -> {
                val that = target as HighlightAreasDialogFragment

                that.dismissAllowingStateLoss()
            }
            20 -> {
                val that = target as JourneyTaskListFragment

                that.dismissAllowingStateLoss()
            }
            21 -> {
                val that = target as MyWorksFragment

                // A click while page 1 is shown scrolls its lists to the top; from any other page
                // it first animates to page 1.
                if (that.pager.currentItem == 1) {
                    that.scrollListsToTop()
                } else {
                    that.pager.setCurrentItem(1, true)
                }
            }
            22 -> {
                val that = target as LocalTaskListFragment

                that.startTaskListActivity()
            }
            23 -> {
                val that = target as androidx.fragment.app.DialogFragment

                that.dismissAllowingStateLoss()
            }
            24 -> {
                val that = target as MovieFragment

                that.dismissAllowingStateLoss()
            }
            25 -> {
                val that = target as PrincessEventFragment

                // Each early return leaves the click unhandled and unlogged: no activity, a view
                // that is not a PrincessEventTaskView, no taskBrief, or a paused fragment.
                val ctx = that.activity ?: return
                val imageView = p0 as? PrincessEventTaskView ?: return
                val taskBrief = imageView.taskBrief ?: return
                if (that.paused)
                    return
                if (imageView.locked) {
                    ToastHelper.makeText(ctx,
                        R.string.constellation_locked, Toast.LENGTH_LONG
                    ).apply {
                        // The toast text is centered only when the toast has a view that contains
                        // the standard message TextView.
                        view?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
                    }.show()
                } else {
                    // 已完成的任务显示TaskDetailDialog
                    that.activity?.also { activity ->
                        if (taskBrief.executeStatus == ExecuteStatus.Done) {
                            // Done tasks open a non-cancelable detail dialog, but only while the
                            // fragment is added and the task id is not in handledIds.
                            if (that.isAdded) {
                                val taskId = taskBrief.id
                                if (!that.handledIds.contains(taskId)) {
                                    val dialog = TaskDetailDialogFragment.Factory.newInstance(
                                        taskId, taskBrief)
                                    dialog.isCancelable = false
                                    dialog.show(that.childFragmentManager, "task_detail_dialog")
                                }
                            }
                        } else if (!UnlockConfig.enabled ||
                            that.unlockTasks.any { it.taskId == taskBrief.id }) {
                            that.openTask(taskBrief)
                        } else if (AdEvents.shouldShow(activity, "ad_special_card", true)) {
                            that.activity?.let { activity ->
                                val rewardState = RewardState()
                                val rewardListener = RewardListener(activity, rewardState, that, taskBrief)
                                // The task goes to RewardListener together with a new RewardState,
                                // and whatever showHintAd returns is stored in timer.
                                that.timer = AdConfig.instance.showHintAd(activity, that, rewardListener)
                            }
                        } else {
                            that.openTask(taskBrief)
                        }
                    }
                    // Logged for every click on an unlocked card, Done ones included, after the
                    // branch above has run.
                    Analytics.logEvent(Bundle().apply {
                        putString("cardName", taskBrief.id)
                    }, "PrincessEvent_Image_onClick")
                }
            }
            26 -> {
                val that = target as VideoDialog

                // The listener is notified before the dialog is dismissed.
                that.listener?.onGoClick()
                that.dismissAllowingStateLoss()
                Analytics.logEvent(BundleUtils.bundleOf("button", "go"),
                    "PrincessEvent_GuideDialog_onClick")
            }
            27 -> {
                val that = target as PuzzleEventDialog

                that.onPosterClick()
            }
            28 -> {
                val that = target as DeleteConfirmDialog

                that.listener?.onCancel()
                that.dismissAllowingStateLoss()
            }
            else -> {
                val that = target as UnlockRewardLoadingDialog

                // The click is ignored unless the listener reports the ad as loaded; dismissal is
                // skipped if the fragment is no longer added.
                if (that.listener?.isAdLoaded() == true) {
                    that.listener?.onAnimationFinished()
                    if (that.isAdded) {
                        that.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    companion object {
        // Starts the activity after reporting the intent to the brand safety SDK.
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns after the log line, so nothing is reported or started.
            if (intent == null) {
                return
            }
            // Reporting happens before startActivity, so an intent that then fails to start has
            // still been reported.
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }
}
