/*
 * Routes clicks from many different views through one View.OnClickListener, picking the action by
 * the integer type given at construction. Each branch casts target to the class it expects, so a
 * type paired with the wrong target throws ClassCastException on the first click. Types 2 and 4
 * act the same, and types 7 and above hand the click on to SDK click handlers. The rest either
 * dismiss a dialog, update journey pop views, forward an item tag, or subscribe to a designer.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.norsalix.art.view.AchievementReturnDayView
import com.norsalix.art.view.JourneyStageItemView
import com.norsalix.art.view.JourneyStageView
import com.norsalix.art.view.MultipleTextViewGroup
import com.norsalix.art.view.SubscribeDesignerButton
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate
import net.pubnative.lite.sdk.views.CloseableContainer

class ClickDispatcher2(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(viewClick: View) {
        // Values 0 to 7 have their own branch, and every other value, negative ones included,
        // falls into the CloseableContainer branch.
        when (this.type) {
            0 -> {
                (this.target as FeedbackDialog).dismissAllowingStateLoss()
            }

            1 -> {
                this.target as AchievementReturnDayView
            }

            // When the panel has no listener, the click does nothing.
            2 -> {
                (this.target as ActionPanel).listener?.onAction()
            }

            3 -> {
                val stageView = this.target as JourneyStageView
                // The safe cast makes a click from any other view class a no-op.
                val itemView = viewClick as? JourneyStageItemView
                if (itemView != null) {
                    val stageInfo = itemView.journeyStageInfo
                    // With stage 2 and three pop views, index 1 is shown and indexes 0 and 2 are
                    // hidden. A stage outside 1..size hides them all and logs nothing.
                    if (stageInfo != null) {
                        // only the pop view of the clicked stage stays visible
                        stageView.popViews.forEachIndexed { index, popView ->
                            popView.visibility = if (stageInfo.stage == index + 1) {
                                // This runs only for the index that matches the stage, so the
                                // event is logged at most once per click.
                                Analytics.logEvent(
                                    Bundle().apply { putString("themeName", stageInfo.themeName) },
                                    "HalloweenJourney_Theme_onClick"
                                )
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                    // The hint is hidden even when the item has no stage info.
                    itemView.hintView.visibility = View.GONE
                }
            }

            4 -> {
                (this.target as ActionPanel).listener?.onAction()
            }

            5 -> {
                val group = this.target as MultipleTextViewGroup
                val listener = group.onItemClickListener
                if (listener != null) {
                    // The tag must be a String; a null or non-String tag makes the cast throw.
                    listener.onItemClick(viewClick.tag as String)
                }
            }

            6 -> {
                val button = this.target as SubscribeDesignerButton
                val designerId = button.designerId
                if (designerId != null) {
                    // The stored set is written back only when the id is new, so repeated clicks
                    // keep one entry per designer.
                    val set = PrefsUtils.getStringSet(button.context, "prefSubscribeDesignerIdSet")
                    if (button.designerId !in set) {
                        set.add(designerId)
                        PrefsUtils.putStringSet(button.context, "prefSubscribeDesignerIdSet", set)
                    }
                    val currentId = button.designerId
                    if (currentId != null) {
                        // The messaging token is requested after the id is stored.
                        // DesignerSubscribeCallback receives the button and id through adapter
                        // mode 2.
                        val callback = DesignerSubscribeCallback(button, currentId)
                        FirebaseMessaging.getInstance().token
                            .addOnCompleteListener(CompleteListenerAdapter(callback, 2))
                    }
                }
                // The button state is refreshed even when it has no designerId.
                button.updateState()
                // The listener is told about disabled notifications on every click, whether or not
                // a subscription was made.
                if (!NotificationManagerCompat.from(button.context).areNotificationsEnabled()) {
                    button.listener?.onNotificationsDisabled()
                }
            }

            7 -> {
                SmaatoSdkViewDelegate.onViewClicked(this.target as SmaatoSdkViewDelegate, viewClick)
            }

            else -> {
                CloseableContainer.onViewClicked(this.target as CloseableContainer, viewClick)
            }
        }
    }
}
