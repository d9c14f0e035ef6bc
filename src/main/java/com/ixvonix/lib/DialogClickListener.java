/*
 * One click listener shared by several dialogs, fragments, adapters and views. The type field
 * picks the branch, and the two param objects are cast to that branch's owner and its data. Most
 * branches pass the click to the owner's optional listener, dismiss the dialog and log an
 * analytics event with the button name and event key. The story branches open the event task list
 * through safeStartActivity, and the swim branch either shows a toast or starts a yearly purchase.
 * The params must match the types the chosen branch expects, or the casts throw
 * ClassCastException.
 */
package com.ixvonix.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.Achievement;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ScratchcardReward;
import com.norsalix.art.model.StoryChapterEventInfo;
import com.norsalix.art.view.ScratchcardScratchAreaView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The values 0 and 2 to 9 have their own cases, and every other
     * value falls through to the scratchcard default.
     */
    public final int type;
    /**
     * The click's owner, cast according to type: a dialog, fragment, adapter, view holder or
     * scratch-area view.
     */
    public final Object paramObject1;
    /**
     * The click's data, cast according to type: an event key string, the parent activity, event
     * info, an achievement, a task brief or a reward.
     */
    public final Object paramObject2;

    public DialogClickListener(int i, Object param1, Object param2) {
        this.type = i;
        this.paramObject1 = param1;
        this.paramObject2 = param2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                DialogFragment dialog = (BadgeEventGuideDialog) this.paramObject1;
                String id = (String) this.paramObject2;
                // The dialog is closed before the close event is logged; dismissAllowingStateLoss
                // does not throw if instance state has already been saved.
                dialog.dismissAllowingStateLoss();
                Bundle bundle = BundleUtils.bundleOf("button", "close", "eventKey", id);
                Analytics.logEvent(bundle, "BadgeEvent_GiftDialog_onClick");
                break;
            }
            // Unlike case 0, this case notifies the listener first, then logs, and dismisses last.
            case 2: {
                PuzzleEventDialog2 dialog = (PuzzleEventDialog2) this.paramObject1;
                String id = (String) this.paramObject2;
                PuzzleEventDialog2.Listener listener = dialog.listener;
                // The listener is optional, and the event is logged and the dialog closed whether
                // or not one is set.
                if (listener != null) {
                    listener.onColorClick();
                }
                Bundle bundle = BundleUtils.bundleOf("button", "color", "eventKey", id);
                Analytics.logEvent(bundle, "PuzzleEvent_GiftDialog_onClick");
                dialog.dismissAllowingStateLoss();
                break;
            }
            case 3: {
                StoryChapterEventFragment fragment = (StoryChapterEventFragment) this.paramObject1;
                FragmentActivity parentActivity = (FragmentActivity) this.paramObject2;
                View tvGuide = fragment.tvGuide;
                if (tvGuide == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvGuide");
                    throw null;
                }
                // Only while the guide text is hidden does the click open the event task list,
                // dismiss the fragment and log; while the guide is visible the click does nothing.
                if (tvGuide.getVisibility() != View.VISIBLE) {
                    safeStartActivity(fragment,
                            PaintingTaskListActivity.IntentFactory.createEventIntent(parentActivity, null, null));
                    fragment.dismissAllowingStateLoss();
                    Bundle bundle = new Bundle();
                    bundle.putString("eventKey", fragment.getEventKey());
                    bundle.putString("button", "get more");
                    Analytics.logEvent(bundle, "HalloweenStory_Button_onClick");
                }
                break;
            }
            case 4: {
                StoryGuideDialog dialog = (StoryGuideDialog) this.paramObject1;
                StoryChapterEventInfo eventInfo = (StoryChapterEventInfo) this.paramObject2;
                StoryGuideDialog.StoryGuideListener listener = dialog.listener;
                if (listener != null) {
                    listener.onAction();
                }
                dialog.dismissAllowingStateLoss();
                Bundle bundle = BundleUtils.bundleOf("button", "go");
                bundle.putString("eventKey", eventInfo.getId());
                Analytics.logEvent(bundle, "HalloweenStory_GuideDialog_onClick");
                break;
            }
            case 5: {
                StoryEventDialogFragment fragment = (StoryEventDialogFragment) this.paramObject1;
                FragmentActivity parentActivity = (FragmentActivity) this.paramObject2;
                View actionButton = fragment.vActionButton;
                if (actionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vActionButton");
                    throw null;
                }
                // The button, its animator and its sound are all stopped before leaving, so none
                // of them keeps running after the fragment is dismissed.
                actionButton.setVisibility(View.GONE);
                fragment.getButtonAnimator().cancel();
                StoryEventSoundPlayer eventTimer = fragment.buttonShowSound;
                if (eventTimer != null) {
                    eventTimer.stop();
                }
                safeStartActivity(fragment,
                        PaintingTaskListActivity.IntentFactory.createEventIntent(parentActivity, null, null));
                fragment.dismissAllowingStateLoss();
                break;
            }
            case 6: {
                SwimEventFragment fragment = (SwimEventFragment) this.paramObject1;
                FragmentActivity parentActivity = (FragmentActivity) this.paramObject2;
                // With purchases disabled only the toast appears, and no analytics event is
                // logged.
                if (!fragment.purchaseEnabled) {
                    ToastHelper.Companion.makeText(parentActivity, R.string.toast_message_not_enable_buy, 0).show();
                } else {
                    Merchandise merchandise = MerchandiseCatalog.find("29.99usd_year_discount");
                    // The purchase starts only if the yearly product is found in the catalog, but
                    // the buy-button event is logged either way.
                    if (merchandise != null) {
                        BillingManager.launchPurchase(parentActivity, SwingEventConst.SLOT_EVENT, "29.99usd_year_discount");
                    }
                    Bundle bundle = BundleUtils.bundleOf("Button", "year");
                    Analytics.logEvent(bundle, "BikiniEvent_BuyButton_onClick");
                }
                break;
            }
            case 7: {
                AchievementBadgeAdapter adapter = (AchievementBadgeAdapter) this.paramObject1;
                Achievement achievement = (Achievement) this.paramObject2;
                AchievementBadgeAdapter.OnBadgeClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onAchievementClick(achievement);
                }
                break;
            }
            // Cases 8 and 9 behave the same: the task brief goes to the view holder's listener, if
            // one is set.
            case 8: {
                PaintingTaskAdapter.TaskViewHolder holder = (PaintingTaskAdapter.TaskViewHolder) this.paramObject1;
                PaintingTaskBrief taskBrief = (PaintingTaskBrief) this.paramObject2;
                PaintingTaskAdapter.TaskViewHolder.Listener listener = holder.listener;
                if (listener != null) {
                    listener.onTaskClick(taskBrief);
                }
                break;
            }
            case 9: {
                PaintingTaskAdapter.TaskViewHolder holder = (PaintingTaskAdapter.TaskViewHolder) this.paramObject1;
                PaintingTaskBrief taskBrief = (PaintingTaskBrief) this.paramObject2;
                PaintingTaskAdapter.TaskViewHolder.Listener listener = holder.listener;
                if (listener != null) {
                    listener.onTaskClick(taskBrief);
                }
                break;
            }
            // Every type without its own case lands here, including 1, so the params must be a
            // scratch-area view and a reward.
            default: {
                ScratchcardScratchAreaView areaView = (ScratchcardScratchAreaView) this.paramObject1;
                ScratchcardReward reward = (ScratchcardReward) this.paramObject2;
                ScratchcardScratchAreaView.ScratchAreaListener listener = areaView.getListener();
                if (listener != null) {
                    listener.onCardEventClicked(reward);
                }
            }
        }
    }

    /**
     * Starts an activity from the fragment after logging the call and passing the intent to
     * BrandSafetyUtils.detectAdClick. A null intent is dropped after the log line, so nothing
     * starts.
     */
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivity(intent);
    }
}
