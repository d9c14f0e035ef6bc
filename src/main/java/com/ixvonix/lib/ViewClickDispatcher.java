/*
 * Routes many button handlers through one View.OnClickListener. Each listener is built with an
 * owner screen or dialog and an action number, and onClick switches on that number, casts the
 * owner and runs that screen's response. Responses follow a few patterns: switching pages or
 * plans, dismissing a dialog and notifying its listener, logging an analytics bundle, and starting
 * a rewarded ad that shows at once when ready or else loads while a timer and loading view run.
 * Late-initialized fields are checked and throw when unset, while a null activity or listener
 * makes a case quietly do less. No state is kept between clicks.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.Application;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.BadgeQuestActivity;
import com.norsalix.art.activity.BaseStoreActivity;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.CropActivity;
import com.norsalix.art.activity.DiamondRewardFinishActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.HintsStoreActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.ConstellationInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PuzzleEventInfo;
import com.norsalix.art.model.ScratchcardInfo;
import com.norsalix.art.view.ConstellationsStarView;
import com.norsalix.art.view.JourneyStageItemPopView;
import com.norsalix.art.view.JourneyStageView;
import com.norsalix.art.view.PuzzleEventTaskView;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; the action number selects which screen's handler runs on the owner.
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Picks the case in onClick. Values 1 through 27 have their own case, and every other value, 0
     * included, falls to the default branch.
     */
    public final int action;
    /**
     * Screen, dialog, fragment or view the handler acts on. Its runtime type must match the chosen
     * case's cast, or the click throws ClassCastException.
     */
    public final Object owner;
    
    /**
     * Owner comes first and action second, the reverse of the field order.
     */
    public ViewClickDispatcher(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Stays null unless case 21 finds that the clicked view is a puzzle task view.
        PuzzleEventTaskView taskView = null;
        // Fallback text for cases 22 and 25: an input with no text filters by "", and a dialog
        // without a key_id argument builds its model with "".
        String text = "";
        switch (action) {
            case 1: {
                BadgeQuestActivity this$0 = (BadgeQuestActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ViewPager pager = this$0.pager;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                
                // Only moves when another page is showing, and the true argument scrolls smoothly
                // to page 1.
                if (pager.getCurrentItem() != 1) {
                    ViewPager pager1 = this$0.pager;
                    if (pager1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                    
                    pager1.setCurrentItem(1, true);
                }
                return;
            }
            
            case 2: {
                ChristmasPromotionActivity this$0 = (ChristmasPromotionActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Selecting the weekly plan happens before logging, and the bundle carries the
                // button label "week" plus the screen's source.
                this$0.selectPlan(PlanType.WEEKLY);
                Bundle bundle = BundleUtils.bundleOf("btn_text", "week");
                bundle.putString("from", this$0.getFromSource());
                Analytics.logEvent(bundle, "ChristmasPage_onClick");
                return;
            }
            
            case 3: {
                ChristmasPromotionStoreActivity this$0 = (ChristmasPromotionStoreActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.selectPlan(PlanType.MONTHLY);
                return;
            }
            
            case 4: {
                CropActivity this$0 = (CropActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                GestureCropImageView cropView = this$0.mGestureCropImageView;
                if (cropView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGestureCropImageView");
                    throw null;
                }
                
                // Rotating by the negative of the current angle returns the image to 0 degrees: at
                // 30 degrees it rotates by -30.
                cropView.postRotate(-cropView.getCurrentAngle());
                GestureCropImageView cropView1 = this$0.mGestureCropImageView;
                if (cropView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGestureCropImageView");
                    throw null;
                }
                
                // After the rotation the image may no longer cover the crop frame, so this moves
                // it back to wrap the crop bounds, animated.
                cropView1.setImageToWrapCropBounds(true);
                return;
            }
            
            case 5: {
                DiamondRewardFinishActivity this$0 = (DiamondRewardFinishActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AdConfig.INSTANCE.getClass();
                // Two ad paths share one pattern: with the max source, the hint ad is driven
                // through AdManager, and otherwise through AdConfig with the screen's list of ad
                // locations. A ready ad is shown at once. Otherwise a load is started, a timer
                // runs and the loading view appears until the callback or timer resolves it.
                if (AdConfig.isMaxSource("daily_quest")) {
                    DiamondRewardAdCallback listener = new DiamondRewardAdCallback(this$0);
                    if (AdManager.isAdReady("hint")) {
                        // The listener is attached before showing, so the reward callback is in
                        // place when the ad finishes.
                        AdManager.setAdListener(listener, "hint");
                        AdManager.showAd("hint");
                    } else {
                        AdManager.loadAd(this$0, "hint", true);
                        // On this path the listener is attached after the load request, and the
                        // countdown timer bounds how long the loading view waits.
                        AdManager.setAdListener(listener, "hint");
                        this$0.countdownTimer.start();
                        View loadingAdView = this$0.loadingAdView;
                        if (loadingAdView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingAdView");
                            throw null;
                        }
                        
                        loadingAdView.setVisibility(0);
                    }
                } else {
                    DiamondRewardAdCallback callback = new DiamondRewardAdCallback(this$0);
                    List<TaskItem> adItems = DiamondRewardFinishActivity.adItems;
                    if (AdConfig.isAnyAdReady(this$0, adItems)) {
                        AdConfig.showAd(this$0, "hint", adItems, callback);
                    } else {
                        AdConfig.loadAd(this$0, "hint", adItems, true);
                        (this$0.adLoadTimer = new RewardAdLoadTimer(this$0, callback)).start();
                        View loadingAdView = this$0.loadingAdView;
                        if (loadingAdView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingAdView");
                            throw null;
                        }
                        
                        loadingAdView.setVisibility(0);
                    }
                }
                
                // The event name is the screen's event source followed by
                // "_RewardsWindow_onClick". A source of "quest" gives
                // "quest_RewardsWindow_onClick". It is logged on every path, whether or not an ad
                // was ready.
                String eventName = StringUtils.concat(new StringBuilder(), this$0.eventSource, "_RewardsWindow_onClick");
                Bundle bundle = BundleUtils.bundleOf("btn", "double rewards");
                Analytics.logEvent(bundle, eventName);
                return;
            }
            
            case 6: {
                InputDialog.Callback this$0 = (InputDialog.Callback) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Submits whatever the edit text holds at click time, so an empty field submits an
                // empty string.
                this$0.submit(this$0.editText.getText().toString());
                return;
            }
            
            case 7: {
                HalloweenPromotionActivity this$0 = (HalloweenPromotionActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Same sequence as case 2: the weekly plan is selected first, then the click is
                // logged with the button label and source.
                this$0.selectPlan(PlanType.WEEKLY);
                Bundle bundle = BundleUtils.bundleOf("btn_text", "week");
                bundle.putString("from", this$0.getFromSource());
                Analytics.logEvent(bundle, "ChristmasPage_onClick");
                return;
            }
            
            case 8: {
                BaseStoreActivity this$0 = (HintsStoreActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The promotion is closed before the activity finishes, so that cleanup runs while
                // the activity is still alive.
                this$0.closePromotion();
                this$0.finish();
                return;
            }
            
            case 9: {
                ScratchcardEventActivity this$0 = (ScratchcardEventActivity) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Shows the congratulation screen, then logs the entry click as an event without
                // parameters.
                this$0.showCongratulation();
                Analytics.logEvent("HalloweenScratch_MerchEnter_onClick");
                return;
            }
            
            case 10: {
                ConfirmDialog this$0 = (ConfirmDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Builds the event name from the dialog's source, then logs the cancel choice with
                // the origin before dismissing. Allowing state loss lets the dismiss succeed even
                // after the host has saved its state.
                String eventName = ConfirmDialog.getEventName(this$0.eventSource, true);
                Bundle bundle = new Bundle();
                bundle.putString("from", this$0.fromSource);
                bundle.putString("btn_text", "cancel");
                Analytics.logEvent(bundle, eventName);
                this$0.dismissAllowingStateLoss();
                return;
            }
            
            case 11: {
                HintFragment this$0 = (HintFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View pbAdLoading = this$0.pbAdLoading;
                if (pbAdLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pbAdLoading");
                    throw null;
                }
                
                // Ignore clicks while an ad is still loading.
                if (pbAdLoading.getVisibility() != 0) {
                    AdConfig.INSTANCE.getClass();
                    if (AdConfig.isMaxSource("hint")) {
                        FragmentActivity activity = this$0.getActivity();
                        if (activity != null) {
                            HintStateListener listener = new HintStateListener(this$0);
                            // prepareAd runs before the ready check on both paths, so the fragment
                            // is set up whether the ad shows now or after loading. A null activity
                            // skips the whole branch, including prepareAd.
                            this$0.prepareAd();
                            if (AdManager.isAdReady("hint")) {
                                AdManager.setAdListener(listener, "hint");
                                AdManager.showAd("hint");
                                // Only the immediate-show path logs the show events. A deferred
                                // load logs nothing here and starts hintAnimator instead.
                                AdEvents.logEvent("ad_hint");
                                Analytics.logEvent("RewardVideo_Hint_show");
                            } else {
                                AdManager.loadAd(activity, "hint", true);
                                AdManager.setAdListener(listener, "hint");
                                this$0.hintAnimator.start();
                            }
                        }
                    } else {
                        FragmentActivity activity = this$0.getActivity();
                        if (activity != null) {
                            HintStateListener callback = new HintStateListener(this$0);
                            this$0.prepareAd();
                            List<TaskItem> hintItems = com.norsalix.art.activity.PaintingTaskActivity.hintAdLocations;
                            if (AdConfig.isAnyAdReady(activity, hintItems)) {
                                AdConfig.showAd(activity, "hint", hintItems, callback);
                                Analytics.logEvent("RewardVideo_Hint_show");
                            } else {
                                AdConfig.loadAd(activity, "hint", hintItems, true);
                                (this$0.adLoadTimer = new HintAdLoadTimer(this$0, activity, callback)).start();
                            }
                        }
                    }
                }
                return;
            }
            
            case 12: {
                VideoDialog this$0 = (VideoDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentActivity activity = this$0.getActivity();
                if (activity != null) {
                    // A fresh RewardState is shared with the callback so it can track this one
                    // request. The handle returned by showHintAd is kept in adRequest.
                    RewardState result = new RewardState();
                    HintRewardCallback listener = new HintRewardCallback(activity, result);
                    AdConfig.INSTANCE.getClass();
                    this$0.adRequest = AdConfig.showHintAd(activity, this$0, listener);
                }
                return;
            }
            
            case 13: {
                EventListFragment this$0 = (EventListFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Opens the event dialog for the scratchcard event item, tagged with the source
                // "event".
                this$0.showEventDialog(ScratchcardInfo.INSTANCE.getEventItem(), "event");
                return;
            }
            
            case 14: {
                DialogFragment this$0 = (FuriousRacingEventFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissAllowingStateLoss();
                return;
            }
            
            case 15: {
                RewardDialog this$0 = (RewardDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Dismisses first, then notifies the listener. onAction runs even when no listener
                // is set.
                this$0.dismissAllowingStateLoss();
                RewardDialog.Listener listener = this$0.listener;
                if (listener != null) {
                    listener.onClaim();
                }
                
                this$0.onAction("claim");
                return;
            }
            
            case 16: {
                HalloweenJourneyDialog this$0 = (HalloweenJourneyDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                JourneyStageView journeyStageView = this$0.stageView;
                if (journeyStageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("journeyStageView");
                    throw null;
                }
                
                // Hides every pop view of the stage view. The error message names
                // journeyStageView, although the field read is stageView.
                for (JourneyStageItemPopView popView : (ArrayList<JourneyStageItemPopView>) journeyStageView.popViews) {
                    popView.setVisibility(8);
                }
                return;
            }
            
            case 17: {
                LogOutDialog this$0 = (LogOutDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The dialog closes before the cancel choice is logged with its origin.
                this$0.dismissAllowingStateLoss();
                Bundle bundle = BundleUtils.bundleOf("btn", "cancel");
                bundle.putString("from", this$0.getFromSource());
                Analytics.logEvent(bundle, "Logout_Window_onClick");
                return;
            }
            
            case 18: {
                DialogFragment this$0 = (DialogFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissAllowingStateLoss();
                Bundle bundle = BundleUtils.bundleOf("btn_text", "cancel");
                Analytics.logEvent(bundle, "PrizeWheel_RewardAnim_onClick");
                return;
            }
            
            case 19: {
                PaintingLoadDialog this$0 = (PaintingLoadDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                PaintingLoadDialog.Listener listener = this$0.listener;
                if (listener != null) {
                    // Only informs the listener and logs the cancel. This case does not dismiss
                    // the dialog itself.
                    listener.onCancel();
                }
                
                Bundle bundle = BundleUtils.bundleOf("btn_text", "cancel");
                Analytics.logEvent(bundle, "PaintingTaskActivity_LoadWindow_onClick");
                return;
            }
            
            case 20: {
                PaintingTaskListFragment this$0 = (PaintingTaskListFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.openMyWorks();
                return;
            }
            
            case 21: {
                PuzzleEventDialog this$0 = (PuzzleEventDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Reacts only when the clicked view is a puzzle task view with a brief and the
                // event info has an id. If any of these is missing, nothing happens, not even
                // logging.
                if (view instanceof PuzzleEventTaskView) {
                    taskView = (PuzzleEventTaskView) view;
                }
                
                if (taskView != null) {
                    PaintingTaskBrief taskBrief = taskView.getTaskBrief();
                    if (taskBrief != null) {
                        PuzzleEventInfo info = this$0.getEventInfo();
                        if (info != null) {
                            String id = info.getId();
                            if (id != null) {
                                // The task is opened before logging, and the bundle pairs the
                                // event id with the task id.
                                this$0.onTaskClick(taskBrief);
                                Bundle bundle = BundleUtils.bundleOf("eventKey", id);
                                bundle.putString("cardName", taskBrief.getId());
                                Analytics.logEvent(bundle, "PuzzleEvent_Image_onClick");
                            }
                        }
                    }
                }
                
                return;
            }
            
            case 22: {
                ReportEventListDialog this$0 = (ReportEventListDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ((List) ReportEventListDialog.Companion.getReportEvents().getValue()).clear();
                AppCompatEditText inputField = this$0.inputField;
                if (inputField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etInput");
                    throw null;
                }
                
                Editable editable = inputField.getText();
                if (editable != null) {
                    String value = editable.toString();
                    if (value != null) {
                        text = value;
                    }
                }
                
                this$0.filterEvents(text);
                return;
            }
            
            case 23: {
                UnlockRewardLoadingDialog this$0 = (UnlockRewardLoadingDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DiamondViewModel diamondViewModel = this$0.diamondViewModel;
                if (diamondViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
                    throw null;
                }
                
                // Both outcomes log first, with diamond_true or diamond_false; the unlock's diamonds
                // are spent when there are enough.
                if (diamondViewModel.spendDiamonds()) {
                    this$0.logClickEvent("diamond_true");
                    this$0.fadeAnimator.start();
                } else {
                    this$0.logClickEvent("diamond_false");
                    FragmentActivity activity = this$0.getActivity();
                    if (activity != null) {
                        ToastHelper.Companion.makeText(activity, R.string.toast_message_insufficient_diamonds, 1).show();
                    }
                    
                    UnlockRewardLoadingDialog.RewardCallback callback = this$0.getListener();
                    if (callback != null) {
                        callback.onAdRequested();
                    }
                    
                    this$0.dismissAllowingStateLoss();
                }
                return;
            }
            
            case 24: {
                ConfirmDialog this$0 = (ConfirmDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ConfirmDialog.Listener listener = this$0.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
                return;
            }
            
            case 25: {
                UgcPreviewDialog this$0 = (UgcPreviewDialog) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Activity activity = this$0.getActivity();
                if (activity != null) {
                    AppCompatTextView tvProgress = this$0.tvProgress;
                    if (tvProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                        throw null;
                    }
                    
                    CharSequence progressText = tvProgress.getText();
                    // The progress label doubles as a mode flag. The download label starts a
                    // download, the play label plays, and any other label does neither, though
                    // onAction still runs.
                    if (Intrinsics.areEqual(progressText, this$0.getString(R.string.ugc_preview_download))) {
                        BaseBundle arguments = this$0.getArguments();
                        if (arguments != null) {
                            String keyId = arguments.getString("key_id");
                            if (keyId != null) {
                                text = keyId;
                            }
                        }
                        
                        Application application = activity.getApplication();
                        Intrinsics.checkNotNullExpressionValue(application, "parentActivity.application");
                        UgcPreviewViewModelFactory factory = new UgcPreviewViewModelFactory(application, text);
                        // The view model is scoped to this dialog and keyed by the key_id
                        // argument. Its download state is observed with the dialog as lifecycle
                        // owner, so updates stop when the dialog goes away.
                        UgcPreviewViewModel viewModel = new ViewModelProvider(this$0, factory).get(UgcPreviewViewModel.class);
                        this$0.viewModel = viewModel;
                        if (viewModel != null) {
                            LiveData data = viewModel.getDownloadState();
                            if (data != null) {
                                data.observe(this$0, new AchievementListObserver(this$0, 12));
                            }
                        }
                    } else if (Intrinsics.areEqual(progressText, this$0.getString(R.string.ugc_preview_play))) {
                        UgcPreviewDialog.Listener listener = this$0.listener;
                        if (listener != null) {
                            listener.onPlay();
                        }
                        
                        // Play notifies the listener before dismissing. The download branch keeps
                        // the dialog open to show progress.
                        this$0.dismissAllowingStateLoss();
                    }
                    
                    this$0.onAction("download&play");
                }
                return;
            }
            
            case 26: {
                DialogFragment this$0 = (DialogFragment) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Shared plain close action for any dialog fragment, with no logging or listener
                // call.
                this$0.dismissAllowingStateLoss();
                return;
            }
            
            case 27: {
                ItemViews.Host this$0 = (ItemViews.Host) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ItemViews.Host.Listener listener = this$0.listener;
                if (listener != null) {
                    // Forwards the click to the host's listener when one is set, and otherwise
                    // does nothing.
                    listener.onHostClick();
                }
                return;
            }
            
            default: {
                ConstellationsStarView this$0 = (ConstellationsStarView) owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ConstellationInfo.Companion companion = ConstellationInfo.Companion;
                // Does nothing once every reward is redeemed. Otherwise a redeem costs 400 stars:
                // with 450 stars, 400 are consumed, leaving 50, the listener is told and the view
                // refreshes. With 350 stars, the listener is instead asked to offer more stars.
                if (!companion.getConstellationInfo().isAllRedeemed()) {
                    if (companion.getConstellationInfo().hasEnoughStar(400)) {
                        companion.getConstellationInfo().consumeStar(400);
                        ConstellationsStarView.Listener listener = this$0.listener;
                        if (listener != null) {
                            listener.onRedeemClick();
                        }
                        
                        // Refreshes after consuming so the view shows the new star count and
                        // redeemed state.
                        this$0.refresh();
                    } else {
                        ConstellationsStarView.Listener listener = this$0.listener;
                        if (listener != null) {
                            listener.onGetMoreStarsClick();
                        }
                    }
                }
                return;
            }
        }
    }
}
