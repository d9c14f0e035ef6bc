/*
 * Routes clicks from many screens through one listener, switching on clickType. Each case casts
 * target, data and sometimes the clicked view itself, then calls back into that screen: toasts,
 * analytics events, dialog dismissals, listener callbacks or activity launches. Every activity
 * launch goes through the two companion helpers. They drop a null intent and report the intent to
 * BrandSafetyUtils before starting it. The longest path, case 2, decides between starting painting
 * at once and first showing an "unlock" ad.
 */
package com.ixvonix.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.MovieNextActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.model.StoryStepInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.CheckInDayView
import com.norsalix.art.view.JourneyStageItemPopView
import com.norsalix.art.view.JourneyStageView
import com.norsalix.art.view.ScratchcardScratchAreaView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

/**
 * One listener serves many click sites. clickType decides the runtime types of target and data,
 * which are cast unchecked, so a mismatched pair throws ClassCastException on click. Every
 * clickType outside 0–12 is treated as the scratchcard case.
 */
class DispatchClickListener(
    val clickType: Int,
    val target: Any?,
    val data: Any?,
) : View.OnClickListener {

    companion object {

        /**
         * Exceptions from startActivity, such as ActivityNotFoundException, reach the caller; case
         * 1 relies on this to show its no-browser toast.
         */
        @JvmStatic
        fun startContextActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }

        /**
         * Works like startContextActivity but starts through the Fragment, so the fragment must be
         * attached to a host when it is called.
         */
        @JvmStatic
        fun startFragmentActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            fragment.startActivity(intent)
        }

    }

    /**
     * Only cases 0 and 9 read the clicked view; every other case depends only on the constructor
     * arguments.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            // Check-in day click: the root view supplies a Context, and the day view's status
            // chooses the reaction. Any status other than 0 to 3 does nothing.
            0 -> {
                val promotionDialog = target as CheckInDialog
                val rootView = data as View
                val checkInDayView = v as CheckInDayView
                val status = checkInDayView.getStatus()
                val dayCount = checkInDayView.getDayCount()
                when (status) {
                    // Status 0 hands the day to the dialog's listener and logs "make up"; with no
                    // listener set, only the event is logged.
                    0 -> {
                        promotionDialog.checkInListener?.onUnlockClkClicked(dayCount)
                        val bundle = BundleUtils.bundleOf(
                            "button",
                            "make up"
                        )
                        Analytics.logEvent(bundle, "CheckinEvent_onClick")
                    }

                    // Status 3 only shows a toast with the day number and logs nothing.
                    3 -> {
                        val string = rootView.context.getString(R.string.check_in_future_toast, dayCount);
                        ToastHelper.makeText(
                            rootView.context,
                            string,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    1 -> {
                        ToastHelper.makeText(
                            rootView.context,
                            rootView.context.getString(R.string.check_in_checked_in_toast),
                            Toast.LENGTH_LONG
                        ).show()
                        val bundle = BundleUtils.bundleOf(
                            "button",
                            "check"
                        )
                        Analytics.logEvent(bundle, "CheckinEvent_onClick")
                    }
                    // Status 2 performs the check-in through the dialog and logs the same "check"
                    // button value as status 1.
                    2 -> {
                        promotionDialog.checkIn(dayCount)
                        val bundle = BundleUtils.bundleOf(
                            "button",
                            "check"
                        )
                        Analytics.logEvent(bundle, "CheckinEvent_onClick")
                    }
                }
            }

            // Opens the link with whatever app handles ACTION_VIEW for it; when none exists, a
            // short toast is shown instead.
            1 -> {
                val moduleDetailActivity = target as ModuleDetailActivity
                val link = data as String

                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(link)
                    startContextActivity(moduleDetailActivity, intent)
                } catch (e: ActivityNotFoundException) {
                    ToastHelper.makeText(
                        moduleDetailActivity,
                        R.string.toast_message_no_browser,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Ad-gated start of the next picture. Painting starts at once if ads are off, if
            // AdEvents says not to show "unlock", or if no unlock ad is ready. Otherwise an ad is
            // shown whose callback carries the brief. For example, ads on, shouldShow true, Max
            // source and isAdReady false gives an immediate startPainting.
            2 -> {
                val movieNextActivity = target as MovieNextActivity
                val brief = data as PaintingTaskBrief?
                if (!AdFlags.adsEnabled) {
                    movieNextActivity.startPainting(brief!!)
                } else {
                    if (!AdEvents.shouldShow(
                            movieNextActivity,
                            "unlock",
                            true
                        )
                    ) {
                        movieNextActivity.startPainting(brief!!)
                    } else {
                        // The readiness check depends on the source: a Max source asks AdManager
                        // about the "unlock" slot, and any other source asks AdConfig about all of
                        // PaintingTaskListFragment.unlockAdLocations.
                        if ((if (AdConfig.isMaxSource("unlock")) !AdManager.isAdReady(
                                "unlock"
                            ) else !AdConfig.isAnyAdReady(
                                movieNextActivity,
                                PaintingTaskListFragment.unlockAdLocations
                            ))
                        ) {
                            movieNextActivity.startPainting(brief!!)
                        } else {
                            // Asserting non-null here smart-casts brief, so the callback
                            // constructors below receive a non-null brief.
                            brief!!
                            if (AdConfig.isMaxSource("unlock")) {
                                // In the remote-config flow the callback goes straight into
                                // showAd. In the other flow it is registered with setAdListener
                                // before showAd, so it is in place when the ad reports back, and a
                                // show event is logged.
                                if (FirebaseRemoteConfigManager.getInstance(movieNextActivity).isNewUnlockFlowEnabled()) {
                                    val unlockAction = UnlockRewardAction(movieNextActivity, brief)
                                    AdManager.showAd("unlock", unlockAction)
                                } else {
                                    val rewardCallback = UnlockRewardAction(movieNextActivity, brief)
                                    AdManager.setAdListener(
                                        rewardCallback,
                                        "unlock"
                                    )
                                    AdManager.showAd("unlock")
                                    Analytics.logEvent("RewardVideo_SpecialCard_show")
                                }
                            } else {
                                val callbackAction = MovieUnlockAdCallback(movieNextActivity, brief)
                                AdConfig.showAd(
                                    movieNextActivity,
                                    "unlock",
                                    PaintingTaskListFragment.unlockAdLocations,
                                    callbackAction
                                )
                            }
                        }
                    }
                }
                // Runs after every branch, so the activity closes even while an ad is being shown;
                // the ad callback holds its own reference to it.
                movieNextActivity.finish()
                Analytics.logEvent("FilmEvent_GuideNextPic_onClick")
            }

            3 -> {
                val badgeEventGuideDialog = target as BadgeEventGuideDialog
                val eventKey = data as String
                badgeEventGuideDialog.dismissAllowingStateLoss()
                Analytics.logEvent(
                    BundleUtils.bundleOf(
                        "button", "close",
                        "eventKey", eventKey
                    ), "BadgeEvent_GuideDialog_onClick"
                )

            }

            // Purchase button: nothing happens while the fragment reports paused. Otherwise data
            // serves as the host activity for an in-app purchase of the fixed product id, and the
            // click is logged.
            4 -> {
                val prefEventFragment = target as PrincessEventFragment
                val itemData = data as FragmentActivity
                if (!prefEventFragment.paused) {
                    prefEventFragment.billingViewModel.purchase(
                        itemData,
                        "1.99_unlock_event_pics",
                        "inapp"
                    )
                    Analytics.logEvent("PrincessEvent_BuyButton_onClick")
                }
            }

            // The push id may be null and is logged as is. The listener is told before the dialog
            // is dismissed.
            5 -> {
                val pushDialogFragment = target as PushDialogFragment
                val pushId = data as String?
                Analytics.logEvent(
                    BundleUtils.bundleOf(
                        "push_id",
                        pushId
                    ), "Push_Window_ColorButton_onClick"
                )
                pushDialogFragment.listener?.onColorClicked()
                pushDialogFragment.dismissAllowingStateLoss()
            }

            // Opens this app's notification settings page. Both the "app_package"/"app_uid" extras
            // and Settings.EXTRA_APP_PACKAGE are set, because different Android versions read
            // different names. NEW_TASK lets the settings screen start in its own task, and the
            // dialog both launches it and is then dismissed.
            6 -> {
                val requestActivity = target as FragmentActivity
                val dialog = data as DialogFragment
                val intent = Intent().apply {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("app_package", requestActivity.packageName)
                    putExtra("app_uid", requestActivity.applicationInfo.uid)
                    putExtra(Settings.EXTRA_APP_PACKAGE, requestActivity.packageName)
                }
                startFragmentActivity(dialog, intent)
                dialog.dismissAllowingStateLoss()
            }

            // Hides the running animation and its text, then shows a non-cancelable dialog with
            // the step's required count and item string resource. Its listener wraps the story
            // fragment.
            7 -> {
                val storyEventFragment = target as StoryEventDialogFragment
                val stepInfo = data as StoryStepInfo
                storyEventFragment.lottieAnimationView.isVisible = false
                storyEventFragment.tvAnimationDescription.isVisible = false

                val notEnoughFragment = StoryNotEnoughDialogFragment().apply {
                    isCancelable = false
                    arguments = Bundle().apply {
                        putInt("extra_heart_count", stepInfo.rewardNeeded)
                        putInt("extra_item_res_id", stepInfo.itemStringResId)
                    }
                    isCancelable = false
                    listener = StoryNotEnoughListener(storyEventFragment)
                }
                // Showing it on the child fragment manager ties the new dialog to the story
                // fragment's lifecycle.
                notEnoughFragment.show(storyEventFragment.childFragmentManager, "story_not_enough")
            }

            // Despite the local name, target is a task view holder; the brief goes to its
            // listener, and nothing happens if that listener is null.
            8 -> {
                val userBadgeDialogFragment = target as UserBadgeTaskAdapter.TaskViewHolder
                val paintingTaskBrief = data as PaintingTaskBrief
                userBadgeDialogFragment.listener?.onTaskClicked(paintingTaskBrief)
            }

            // Journey stage click: a click from any view that is not a JourneyStageItemPopView, or
            // one with no stage info, is ignored. A locked value of null counts as unlocked.
            9 -> {
                val journeyStageView = target as JourneyStageView
                val context = data as Context
                val journeyStageItemView = v as? JourneyStageItemPopView
                val journeyInfo = journeyStageItemView?.getJourneyStageInfo() ?: return
                val isLocked = journeyInfo.locked.value == true

                v?.run {

                    // An unlocked stage is passed to the stage view's listener, and its theme name
                    // is logged.
                    if (!isLocked) {
                        journeyStageView.getListener()?.onStageClick(journeyInfo)
                        Analytics.logEvent(bundleOf(
                            "themeName" to journeyInfo.themeName
                        ), "HalloweenJourney_ThemeGoButton_onClick")
                    } else {
                        // unlockDate is read as three dot-separated integers, with the second as a
                        // 1-based month and the third as the day. For example, month 3 picks
                        // element 2 of R.array.month, and the toast shows that name followed by
                        // the day.
                        val date = journeyInfo.unlockDate.split(".")
                            .map { it.toInt() }

                        val month = date[1]
                        val day = date[2]

                        val dateStr = context.resources.getStringArray(R.array.month)[month - 1] +
                                " " +
                                day

                        val toastText = context.getString(R.string.toast_message_journey_locked, dateStr)

                        ToastHelper.makeText(
                            context,
                            toastText,
                            Toast.LENGTH_LONG,
                        ).show()

                    }

                }
            }

            // The listener, if present, is told first; the module list screen opens only when
            // AppConfig.enableModule is set.
            10 -> {
                val listener = target as PaintingTaskListAdapter.ItemActionListener?
                val context = data as Context

                listener?.onExploreMoreClicked()

                if (AppConfig.enableModule) {
                    startContextActivity(
                        context,
                        PaintingTaskListActivity.IntentFactory.createModuleIntent(
                            context,
                            "explore_more",
                            null,
                        )
                    )
                }
            }

            // Close button of the module detail screen.
            11 -> (target as ModuleDetailActivity).finish()

            // The module screen's "get premium" offer opens the subscription page.
            12 -> startContextActivity(target as ModuleDetailActivity, ChristmasPromotionActivity.createIntent(target, false))

            else -> {

                // Any clickType outside 0 to 12 lands here, and the reward is forwarded to the
                // scratch area's listener if one is set.
                val view = target as ScratchcardScratchAreaView
                val scratchcardReward = data as ScratchcardReward

                view.listener?.onCardEventClicked(scratchcardReward)

            }
        }
    }
}
