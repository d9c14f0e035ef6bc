/*
 * Handles clicks for many screens with one listener class: kind picks a branch, and owner and
 * extra hold the two objects that branch needs, cast to the types it expects. Most branches pass
 * the clicked item to a listener held by an adapter, view holder or view, and do nothing when that
 * listener is null. Other branches unlock princess-event tasks, play a story-step animation, open
 * the daily gift or launch activities. Activities are started through the two static helpers,
 * which do nothing for a null intent.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PrincessEventInfo;
import com.norsalix.art.model.ScratchcardReward;
import com.norsalix.art.model.StoryStepInfo;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.ScratchcardScratchAreaView;
import com.norsalix.art.view.StoryEventProgressBarView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. A value with no case of its own, such as 5, reaches the
     * default scratch-area branch.
     */
    public final int kind;
    /**
     * First captured object. Its type depends on kind, for example the badge holder for kind 0 or
     * the activity for kind 3.
     */
    public final Object owner;
    /**
     * Second captured object, usually the item passed on to a listener.
     */
    public final Object extra;

    public ClickHandler(int predicateImpl, Object obj, Object obj2) {
        this.kind = predicateImpl;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The null checks throw if the handler was built with null objects. If no badge
                // listener is set, the click has no effect.
                BadgeAdapter.BadgeHolder viewHolder = (BadgeAdapter.BadgeHolder) this.owner;
                BadgeQuestData badge2 = (BadgeQuestData) this.extra;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(badge2, "$badgeInfo");
                BadgeAdapter.OnBadgeClickListener listener = viewHolder.badgeClickListener;
                if (listener != null) {
                    listener.onBadgeClick(badge2);
                    return;
                }
                return;
            case 1:
                // Same pattern as kind 0: the item reaches the adapter's click listener only when
                // one is set.
                EventHistoryAdapter eventHistoryAdapter = (EventHistoryAdapter) this.owner;
                EventItem eventItem = (EventItem) this.extra;
                Intrinsics.checkNotNullParameter(eventHistoryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(eventItem, "$item");
                EventHistoryAdapter.ItemClickListener itemClickListener = eventHistoryAdapter.clickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(eventItem);
                    return;
                }
                return;
            case 2:
                PrincessEventFragment princessEventFragment = (PrincessEventFragment) this.owner;
                FragmentActivity fragmentActivity = (FragmentActivity) this.extra;
                Intrinsics.checkNotNullParameter(princessEventFragment, "this$0");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$parentActivity");
                // Nothing happens while the fragment is paused for an unlock countdown or once
                // every task is unlocked.
                if (!princessEventFragment.paused) {
                    PrincessEventInfo.Companion companion = PrincessEventInfo.Companion;
                    if (!companion.getPrincessEventInfo().isAllUnlocked()) {
                        // Unlocking needs at least 300 hearts. Below that, only a toast is shown.
                        if (companion.getPrincessEventInfo().getHeartCount() >= 300) {
                            Iterable taskIdList = companion.getPrincessEventInfo().getTaskIdList();
                            // Collects the task ids that are not yet unlocked, in the order of the
                            // task id list.
                            ArrayList list = new ArrayList();
                            for (Object next : taskIdList) {
                                if (!PrincessEventInfo.Companion.getPrincessEventInfo().getUnlockedTaskIdList().contains((String) next)) {
                                    list.add(next);
                                }
                            }
                            // If every id is already unlocked, the click does nothing: no heart is
                            // spent and no event is logged.
                            if (!list.isEmpty()) {
                                PrincessEventInfo.Companion companion2 = PrincessEventInfo.Companion;
                                companion2.getPrincessEventInfo().consumeHeart();
                                princessEventFragment.refreshButtons();
                                // With several candidates, for example three locked ids, a
                                // countdown timer gets the whole list and paused is set, so later
                                // clicks stop at the check above. With exactly one candidate, that
                                // id is recorded as unlocked and confirmed at once.
                                if (list.size() > 1) {
                                    (princessEventFragment.pauseTimer = new PrincessUnlockCountDownTimer(princessEventFragment, list)).start();
                                    princessEventFragment.paused = true;
                                } else {
                                    String str = (String) CollectionUtils.firstOrNull(list);
                                    if (str != null) {
                                        companion2.getPrincessEventInfo().recordTaskUnlocked(str);
                                        princessEventFragment.showUnlockConfirm(str);
                                    }
                                }
                                // Logged for both the countdown path and the single-task path.
                                Analytics.logEvent("PrincessEvent_Start");
                            }
                        } else {
                            ToastHelper.makeText(fragmentActivity, R.string.princess_event_unlock_not_enough, 1).show();
                        }
                    }
                }
                return;
            case 3:
                FragmentActivity fragmentActivity2 = (FragmentActivity) this.owner;
                DialogFragment dismissableDialog5 = (DismissableDialog5) this.extra;
                Intrinsics.checkNotNullParameter(fragmentActivity2, "$parentActivity");
                Intrinsics.checkNotNullParameter(dismissableDialog5, "this$0");
                FirebaseRemoteConfigManager configManager = FirebaseRemoteConfigManager.getInstance();
                // Opens the library list for the main task list key from the dialog, then
                // dismisses the dialog. dismissAllowingStateLoss avoids the IllegalStateException
                // that a plain dismiss throws after the state has been saved.
                String value = FirebaseRemoteConfigManager.Companion.getInstance(fragmentActivity2).getMainTaskListKey();
                startActivityFromFragment(dismissableDialog5, PaintingTaskListActivity.IntentFactory.createLibraryIntent(fragmentActivity2, value, null));
                dismissableDialog5.dismissAllowingStateLoss();
                Analytics.logEvent("StPatrickEvent_MoreCoins_onClick");
                return;
            case 4:
                StoryEventDialogFragment storyEventDialogFragment = (StoryEventDialogFragment) this.owner;
                StoryStepInfo storyStepInfo = (StoryStepInfo) this.extra;
                Intrinsics.checkNotNullParameter(storyEventDialogFragment, "this$0");
                Intrinsics.checkNotNullParameter(storyStepInfo, "$stepInfo");
                // An unset view field throws UninitializedPropertyAccessException with the field's
                // name instead of a NullPointerException.
                View view2 = storyEventDialogFragment.lottieAnimationView;
                if (view2 != null) {
                    // 8 is View.GONE: the animation view and its description are hidden first.
                    view2.setVisibility(8);
                    View view3 = storyEventDialogFragment.tvAnimationDescription;
                    if (view3 != null) {
                        view3.setVisibility(8);
                        String consumeBuyingItemAnimationFile = storyStepInfo.getConsumeBuyingItemAnimationFile();
                        // Without an animation file, the animation view stays hidden, but the
                        // progress bar below is still updated.
                        if (consumeBuyingItemAnimationFile != null) {
                            LottieAnimationView lottieAnimationView = storyEventDialogFragment.lottieAnimationView;
                            if (lottieAnimationView != null) {
                                // Repeat count 0 plays the file once. The empty click listener
                                // makes the view clickable, so taps on it do nothing while it
                                // plays. LottieStepListener gets the view, the fragment and the
                                // step.
                                lottieAnimationView.setRepeatCount(0);
                                lottieAnimationView.setAnimation(consumeBuyingItemAnimationFile);
                                lottieAnimationView.setVisibility(0);
                                lottieAnimationView.setOnClickListener(v -> { });
                                lottieAnimationView.addAnimatorListener(new LottieStepListener(lottieAnimationView, storyEventDialogFragment, storyStepInfo));
                                lottieAnimationView.playAnimation();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("lottieAnimationView");
                                throw null;
                            }
                        }
                        StoryEventProgressBarView storyEventProgressBarView = storyEventDialogFragment.progressBarView;
                        if (storyEventProgressBarView != null) {
                            StoryStepInfo storyStepInfo2 = storyEventProgressBarView.currentStepInfo;
                            // Sets the bar straight to the current step's progressEnd fraction.
                            // Any running animator is cancelled first so it does not keep changing
                            // the value. A null step, progressEnd or fraction just ends the click.
                            if (storyStepInfo2 != null) {
                                Integer progressEnd = storyStepInfo2.getStoryEventProgressInfo().getProgressEnd();
                                if (progressEnd != null) {
                                    int intValue = progressEnd.intValue();
                                    ValueAnimator valueAnimator = storyEventProgressBarView.animator;
                                    if (valueAnimator != null) {
                                        valueAnimator.cancel();
                                    }
                                    Number progressFraction = StoryEventProgressBarView.toProgressFraction(intValue);
                                    if (progressFraction != null) {
                                        storyEventProgressBarView.setProgress(progressFraction.floatValue());
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("progressBarView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvAnimationDescription");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("lottieAnimationView");
                throw null;
            case 6:
                View view4 = (View) this.owner;
                DailyRecommendAdapter.ViewHolder viewHolder2 = (DailyRecommendAdapter.ViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(view4, "$itemView");
                Intrinsics.checkNotNullParameter(viewHolder2, "this$0");
                Context context = view4.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                String str2 = viewHolder2.openedDate;
                Intrinsics.checkNotNullParameter(str2, "value");
                // Saves the holder's openedDate under the gift-opened key: below API 26 through
                // PrefsUtils, otherwise in the private misc_prefs file with apply, which writes
                // asynchronously.
                if (Build.VERSION.SDK_INT < 26) {
                    PrefsUtils.putString("prefDailyLegacyGiftOpenedDate", str2);
                } else {
                    SharedPreferences sharedPreferences2 = context.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                    sharedPreferences2.edit().putString("prefDailyLegacyGiftOpenedDate", str2).apply();
                }
                // Animates from 0 to 1 over 400 ms and plays once. The holder gets each update,
                // through the listener built with 4, and the lifecycle events.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat.addUpdateListener(new DailyAnimationUpdateListener(viewHolder2, 4));
                ofFloat.addListener(new DailyAnimationListener(viewHolder2));
                ofFloat.setDuration(400);
                ofFloat.setRepeatCount(0);
                ofFloat.start();
                // The analytics event carries the card name under the cardName key.
                Bundle bundle = new Bundle();
                bundle.putString("cardName", viewHolder2.cardName);
                Analytics.logEvent(bundle, "Daily_RecommendImage_onClick");
                return;
            case 7:
                TaskBriefAdapter.Holder holder = (TaskBriefAdapter.ItemHolder) this.owner;
                PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) this.extra;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(paintingTaskBrief, "$taskBrief");
                // Passes the task brief on only when the holder has a listener.
                TaskBriefAdapter.Holder.Listener listener2 = holder.listener;
                if (listener2 != null) {
                    listener2.onTaskClick(paintingTaskBrief);
                    return;
                }
                return;
            case 8:
                PaintingTaskListAdapter.ItemActionListener sectionListener = (PaintingTaskListAdapter.ItemActionListener) this.owner;
                Context context2 = (Context) this.extra;
                int i4 = PaintingTaskListAdapter.ExploreMoreViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(context2, "$context");
                // The section listener may be null, in which case no refresh happens. The
                // explore_more module screen opens only when AppConfig.enableModule is true, and a
                // null flag throws at the check.
                if (sectionListener != null) {
                    sectionListener.onRefresh();
                }
                Boolean bool = AppConfig.enableModule;
                Intrinsics.checkNotNullExpressionValue(bool, "enableModule");
                if (bool.booleanValue()) {
                    startActivityFromContext(context2, PaintingTaskListActivity.IntentFactory.createModuleIntent(context2, "explore_more", null, false));
                    return;
                }
                return;
            default:
                ScratchcardScratchAreaView scratchcardScratchAreaView = (ScratchcardScratchAreaView) this.owner;
                ScratchcardReward scratchcardReward = (ScratchcardReward) this.extra;
                int i6 = ScratchcardScratchAreaView.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(scratchcardScratchAreaView, "this$0");
                Intrinsics.checkNotNullParameter(scratchcardReward, "$reward");
                // Reports the reward to the view's listener if one is set. Otherwise the click is
                // ignored.
                ScratchcardScratchAreaView.ScratchAreaListener scratchAreaListener = scratchcardScratchAreaView.getListener();
                if (scratchAreaListener != null) {
                    scratchAreaListener.onStoryClicked(scratchcardReward);
                    return;
                }
                return;
        }
    }

    /**
     * Logs the call and does nothing for a null intent. Otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick with the tag bolts, then starts it from the context.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }

    /**
     * Same steps as startActivityFromContext, but starts the activity from the fragment, which
     * must be attached to its host.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivity(intent);
    }
}
