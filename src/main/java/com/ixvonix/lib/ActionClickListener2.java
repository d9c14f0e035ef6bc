/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor pairs a host
 * object with an action code, and onClick switches on that code, casts the host to the type that
 * case expects and calls into it. Cases close dialogs or activities, move a pager, open web pages,
 * start purchases or request rewarded ads, and many also log an analytics event. Every case
 * returns once it is done, so exactly one case runs per click. The web-page cases launch their
 * intents through startActivityWithSafeDk.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.coloring.book.festival.paint.by.numbers.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;
import com.norsalix.art.activity.LogInActivity;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.activity.MovieNextActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PlayingTimeTaskFinishActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.SearchActivity;
import com.norsalix.art.activity.SettingsActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.ConstellationsTaskView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * The host the click acts on. Its runtime type must match the type that the case for actionId
     * casts it to, or onClick throws ClassCastException.
     */
    public final Object binding;
    /**
     * Chooses the switch case in onClick. It is final, so one listener instance always performs
     * the same action.
     */
    public final int actionId;

    public ActionClickListener2(Object binding, int actionId) {
        this.actionId = actionId;
        this.binding = binding;
    }

    /**
     * Runs the single case chosen by actionId. Only case 3 reads the clicked view, for its enabled
     * state, and only case 15 reads it, for its task data.
     */
    @Override
    public void onClick(View view) {
        final Object binding = this.binding;
        TextView messageView = null;
        // Any actionId without its own case, such as 4, 13 or anything above 28, falls through to
        // the prompt dialog's cancel branch (a ConfirmDialog).
        switch (this.actionId) {
            case 0: {
                // Any Activity works as the host here. The click goes through the activity's own
                // back handling rather than finishing it directly.
                Activity activity = (Activity)binding;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 6: {
                // Closes the log-in screen outright, without back-press handling.
                LogInActivity logInActivity = (LogInActivity)binding;
                Intrinsics.checkNotNullParameter(logInActivity, "this$0");
                logInActivity.finish();
                return;
            }
            case 18: {
                ExitConfirmDialog exitDialog = (ExitConfirmDialog)binding;
                Intrinsics.checkNotNullParameter(exitDialog, "this$0");
                // Logs the exit-button event first, then lets an optional listener confirm, then
                // dismisses. Allowing state loss avoids the exception a plain dismiss raises after
                // the host has saved its state.
                Bundle bundle = BundleUtils.bundleOf("btn_text", "exit");
                Analytics.logEvent(bundle, "PaintingTaskActivity_ExitWindow_onClick");
                ExitConfirmDialog.Listener listener = exitDialog.getListener();
                if (listener != null) {
                    listener.onConfirm();
                }
                exitDialog.dismissAllowingStateLoss();
                return;
            }
            case 19: {
                // Cases 19, 22 and 26 only dismiss the host dialog. Case 22 also requires the host
                // to be a DailyRewardDialog.
                DialogFragment infoDialog = (DialogFragment)binding;
                Intrinsics.checkNotNullParameter(infoDialog, "this$0");
                infoDialog.dismissAllowingStateLoss();
                return;
            }
            case 22: {
                DialogFragment dailyRewardDialog = (DailyRewardDialog)binding;
                Intrinsics.checkNotNullParameter(dailyRewardDialog, "this$0");
                dailyRewardDialog.dismissAllowingStateLoss();
                return;
            }
            case 28: {
                final TaskDetailDialogFragment taskDetailDialog = (TaskDetailDialogFragment)binding;
                // Hands the click to the detail dialog's video handler, and any further work
                // happens there.
                Intrinsics.checkNotNullParameter(taskDetailDialog, "this$0");
                taskDetailDialog.onVideoClick();
                return;
            }
            case 7: {
                Activity movieNextActivity = (MovieNextActivity)binding;
                Intrinsics.checkNotNullParameter(movieNextActivity, "this$0");
                movieNextActivity.finish();
                return;
            }
            case 8: {
                PaintingTaskActivity paintingTaskActivity = (PaintingTaskActivity)binding;
                Intrinsics.checkNotNullParameter(paintingTaskActivity, "this$0");
                View resetScaleView = paintingTaskActivity.ivResetScale;
                // An unset view field throws an uninitialized-property error naming that field.
                // The trailing throw null is never reached and only ends the branch.
                if (resetScaleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivResetScale");
                    throw null;
                }
                // The reset button hides before the zoom-out starts.
                resetScaleView.setVisibility(View.GONE);
                SubsamplingScaleImageView taskView = paintingTaskActivity.taskView;
                if (taskView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskView");
                    throw null;
                }
                // A zero source width means no image size is known yet, so there is no centre to
                // aim at and the zoom-out is skipped. The reset button stays hidden either way.
                if (taskView.getSWidth() != 0) {
                    float minScale = taskView.getMinScale();
                    // Zooms back out to the minimum scale, centred on the middle of the source
                    // image. For example, a 2000 by 1000 image is centred at (1000, 500).
                    SubsamplingScaleImageView.AnimationBuilder builder = taskView.animateScaleAndCenter(minScale, new PointF(((float)taskView.getSWidth()) / 2.0f, ((float)taskView.getSHeight()) / 2.0f));
                    // The builder is null-checked before each call, and when it is null nothing
                    // animates.
                    if (builder != null) {
                        builder.withDuration(300L);
                    }
                    if (builder != null) {
                        builder.start();
                    }
                }
                return;
            }
            case 5: {
                HalloweenPromotionStoreActivity halloweenPromotionStoreActivity = (HalloweenPromotionStoreActivity)binding;
                Intrinsics.checkNotNullParameter(halloweenPromotionStoreActivity, "this$0");
                // Selects the discounted monthly plan. Its effect on the screen is left to
                // updatePlanSelection.
                halloweenPromotionStoreActivity.updatePlanSelection(PlanType.MONTHLY_DISCOUNT);
                return;
            }
            case 2: {
                ChristmasPromotionStoreActivity christmasPromotionStoreActivity = (ChristmasPromotionStoreActivity)binding;
                Intrinsics.checkNotNullParameter(christmasPromotionStoreActivity, "this$0");
                // Opens the privacy page in whatever app handles a VIEW intent for it. With no
                // such app, ActivityNotFoundException is caught and a short toast (duration 0)
                // says that no browser is available.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://docs.example/paint_color_privacy.html"));
                    startActivityWithSafeDk(christmasPromotionStoreActivity, intent);
                }
                catch (ActivityNotFoundException unused_ex) {
                    ToastHelper
                            .makeText(christmasPromotionStoreActivity, R.string.toast_message_no_browser, 0).show();
                }
                return;
            }
            case 1: {
                ChristmasPromotionActivity christmasPromotionActivity = (ChristmasPromotionActivity)binding;
                Intrinsics.checkNotNullParameter(christmasPromotionActivity, "this$0");
                // Same flow as case 2, but it opens the terms page.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://docs.example/paint_color_terms.html"));
                    startActivityWithSafeDk(christmasPromotionActivity, intent);
                }
                catch (ActivityNotFoundException unused_ex) {
                    ToastHelper
                            .makeText(christmasPromotionActivity, R.string.toast_message_no_browser, 0).show();
                }
                return;
            }
            case 12: {
                // Cases 11 and 12 forward the click to the host's back-press handling.
                SettingsActivity settingsActivity = (SettingsActivity)binding;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.onBackPressed();
                return;
            }
            case 20: {
                LongPressHintDialog hintFragment = (LongPressHintDialog)binding;
                Intrinsics.checkNotNullParameter(hintFragment, "this$0");
                View hintLayout = hintFragment.hintLayout;
                // Each missing view throws before anything visible changes, except the container
                // check, which runs after the hint has already been hidden.
                if (hintLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clLongPressHint");
                    throw null;
                }
                // Hides the long-press hint and shows the container.
                hintLayout.setVisibility(View.GONE);
                View container = hintFragment.container;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("clContainer");
                    throw null;
                }
                return;
            }
            case 21: {
                TutorialDialog tutorialDialog = (TutorialDialog)binding;
                Intrinsics.checkNotNullParameter(tutorialDialog, "this$0");
                ViewPager pager = tutorialDialog.pager;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                // Page index 3 acts as the last page. The first click jumps there with smooth
                // scrolling, and a click while already on that page finishes the tutorial, so from
                // page 1 it takes two clicks to finish.
                if (pager.getCurrentItem() == 3) {
                    tutorialDialog.finishTutorial();
                }
                else {
                    ViewPager currentPager = tutorialDialog.pager;
                    if (currentPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                    currentPager.setCurrentItem(3, true);
                }
                return;
            }
            case 11: {
                SearchActivity searchActivity = (SearchActivity)binding;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                searchActivity.onBackPressed();
                return;
            }
            case 16: {
                DailyLegacyFragment dailyLegacyFragment = (DailyLegacyFragment)binding;
                Intrinsics.checkNotNullParameter(dailyLegacyFragment, "this$0");
                // The flag is set before the reload is requested. It stays set even when model is
                // missing and the lines below throw.
                dailyLegacyFragment.loadingInProgress = true;
                DailyTaskViewModel model = dailyLegacyFragment.model;
                if (model != null) {
                    model.loadTasks(false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            case 17: {
                EasterFragment easterFragment = (EasterFragment)binding;
                Intrinsics.checkNotNullParameter(easterFragment, "this$0");
                // Passes the reward key "redeem_wallpaper". Checking and granting the reward are
                // left to redeemReward.
                easterFragment.redeemReward("redeem_wallpaper");
                return;
            }
            case 3: {
                PromotionDialog promotionDialog = (PromotionDialog)binding;
                Intrinsics.checkNotNullParameter(promotionDialog, "this$0");
                // A disabled button ignores the click completely: no purchase, no log and no
                // close. When the button is enabled, the listener is told first, then the click is
                // logged as "25_days", then the dialog closes.
                if (view.isEnabled()) {
                    PromotionDialog.Listener listener = promotionDialog.listener;
                    if (listener != null) {
                        listener.onPurchase();
                    }
                    promotionDialog.logClick("25_days");
                    promotionDialog.close();
                }
                return;
            }
            case 26: {
                DialogFragment dialog = (DialogFragment)binding;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 23: {
                VideoDialog videoDialog = (VideoDialog)binding;
                Intrinsics.checkNotNullParameter(videoDialog, "this$0");
                // With no activity attached, the ad is skipped but the click is still logged
                // below.
                FragmentActivity activity = videoDialog.getActivity();
                if (activity != null) {
                    RewardState rewardState = new RewardState();
                    HintRewardCallback callback = new HintRewardCallback(activity, rewardState);
                    AdConfig.instance.getClass();
                    // The returned request is kept on the dialog as adRequest. The same
                    // RewardState object is given to the callback that receives the reward result.
                    videoDialog.adRequest = AdConfig.showHintAd(activity, videoDialog, callback);
                }
                Bundle bundle = BundleUtils.bundleOf("button", "go");
                Analytics.logEvent(bundle, "PrincessEvent_VideoDialog_onClick");
                return;
            }
            case 10: {
                ScratchcardEventActivity scratchcardEventActivity = (ScratchcardEventActivity)binding;
                Intrinsics.checkNotNullParameter(scratchcardEventActivity, "this$0");
                scratchcardEventActivity.showCongratulation();
                return;
            }
            case 24: {
                PromotionStoreDialog promotionStoreDialog = (PromotionStoreDialog)binding;
                Intrinsics.checkNotNullParameter(promotionStoreDialog, "this$0");
                View adLoadingView = promotionStoreDialog.pbAdLoading;
                if (adLoadingView != null) {
                    // A visibility other than 0 (View.VISIBLE) means no load spinner is showing.
                    // While it shows, taps do nothing, not even a log.
                    if (adLoadingView.getVisibility() != 0) {
                        AdConfig.instance.getClass();
                        // When isMaxSource("hint") is true, AdManager either shows a ready ad at
                        // once or loads one and starts adHintTimer. Otherwise AdConfig checks the
                        // hintAdLocations list and either shows an ad or preloads and starts a new
                        // PromotionStoreTimer, stored in timer. Both paths show the loading state
                        // first.
                        if (AdConfig.isMaxSource("hint")) {
                            FragmentActivity activity = promotionStoreDialog.getActivity();
                            if (activity != null) {
                                DiamondPurchaseCallback2 maxCallback = new DiamondPurchaseCallback2(promotionStoreDialog);
                                promotionStoreDialog.showAdLoading();
                                if (AdManager.isAdReady("hint")) {
                                    // The listener is attached before showAd, so it is in place
                                    // when the ad reports back.
                                    AdManager.setAdListener(maxCallback, "hint");
                                    AdManager.showAd("hint");
                                    AdEvents.INSTANCE.getClass();
                                    AdEvents.logEvent("ad_hint");
                                    Analytics.logEvent("RewardVideo_Hint_show");
                                }
                                else {
                                    // The load is requested with the listener attached, and
                                    // adHintTimer starts alongside it.
                                    AdManager.loadAd(activity, "hint", true);
                                    AdManager.setAdListener(maxCallback, "hint");
                                    promotionStoreDialog.adHintTimer.start();
                                }
                            }
                        }
                        else {
                            FragmentActivity activity = promotionStoreDialog.getActivity();
                            if (activity != null) {
                                DiamondPurchaseCallback2 callback = new DiamondPurchaseCallback2(promotionStoreDialog);
                                promotionStoreDialog.showAdLoading();
                                List<TaskItem> taskItems = com.norsalix.art.activity.PaintingTaskActivity.hintAdLocations;
                                if (AdConfig.isAnyAdReady(activity, taskItems)) {
                                    AdConfig.showAd(activity, "hint", taskItems, callback);
                                    Analytics.logEvent("RewardVideo_Hint_show");
                                }
                                else {
                                    AdConfig.preloadAds(activity, "hint", taskItems, false);
                                    (promotionStoreDialog.timer = new PromotionStoreTimer(promotionStoreDialog, callback)).start();
                                }
                            }
                        }
                        // The event name is eventPrefix plus "_onClick", so prefix "Store" gives
                        // "Store_onClick". It is logged whenever the spinner was hidden, even if
                        // the dialog had no activity.
                        String eventName = StringUtils.concat(new StringBuilder(), promotionStoreDialog.eventPrefix, "_onClick");
                        Bundle bundle = BundleUtils.bundleOf("btn", "video");
                        Analytics.logEvent(bundle, eventName);
                    }
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("pbAdLoading");
                    throw null;
                }
                return;
            }
            case 25: {
                ConfirmDialog confirmDialog = (ConfirmDialog)binding;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                // The listener may be null. The dialog is dismissed either way, after the listener
                // has run.
                ConfirmDialog.Listener listener = confirmDialog.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
                confirmDialog.dismissAllowingStateLoss();
                return;
            }
            case 9: {
                PlayingTimeTaskFinishActivity playingTimeTaskFinishActivity = (PlayingTimeTaskFinishActivity)binding;
                Intrinsics.checkNotNullParameter(playingTimeTaskFinishActivity, "this$0");
                AdConfig.instance.getClass();
                // Works like case 24 for the playing_time placement. The AdManager path shows the
                // ad at once if it is ready, or loads it and starts maxAdLoadTimer. The AdConfig
                // path uses the activity's taskItems: it shows an ad if any is ready, or preloads
                // and stores a new BonusAdLoadTimer in adLoadTimer. Only the not-ready paths make
                // loadingAdView visible.
                boolean maxSource = AdConfig.isMaxSource("playing_time");
                if (maxSource) {
                    PlayingTimeAdCallback maxCallback = new PlayingTimeAdCallback(playingTimeTaskFinishActivity);
                    boolean ready = AdManager.isAdReady("playing_time");
                    if (ready) {
                        AdManager.setAdListener(maxCallback, "playing_time");
                        AdManager.showAd("playing_time");
                        AdEvents.INSTANCE.getClass();
                        AdEvents.logEvent("ad_hint");
                    }
                    else {
                        AdManager.loadAd(playingTimeTaskFinishActivity, "playing_time", true);
                        AdManager.setAdListener(maxCallback, "playing_time");
                        playingTimeTaskFinishActivity.maxAdLoadTimer.start();
                        View loadingView = playingTimeTaskFinishActivity.loadingAdView;
                        if (loadingView != null) {
                            loadingView.setVisibility(0);
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingAdView");
                            throw null;
                        }
                    }
                }
                else {
                    PlayingTimeAdCallback callback = new PlayingTimeAdCallback(playingTimeTaskFinishActivity);
                    List<TaskItem> lst3 = PlayingTimeTaskFinishActivity.taskItems;
                    boolean adReady = AdConfig.isAnyAdReady(playingTimeTaskFinishActivity, lst3);
                    if (adReady) {
                        AdConfig.showAd(playingTimeTaskFinishActivity, "playing_time", lst3, callback);
                    }
                    else {
                        AdConfig.preloadAds(playingTimeTaskFinishActivity, "playing_time", lst3, false);
                        (playingTimeTaskFinishActivity.adLoadTimer = new BonusAdLoadTimer(playingTimeTaskFinishActivity, callback)).start();
                        View loadingView = playingTimeTaskFinishActivity.loadingAdView;
                        if (loadingView != null) {
                            loadingView.setVisibility(0);
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingAdView");
                            throw null;
                        }
                    }
                }
                // The "double" button event is logged on every click, whichever ad path ran.
                Bundle bundle = BundleUtils.bundleOf("button", "double");
                Analytics.logEvent(bundle, "TimeSpend_CoinBonus_onClick");
                return;
            }
            case 27: {
                UnlockRewardLoadingDialog unlockRewardLoadingDialog = (UnlockRewardLoadingDialog)binding;
                Intrinsics.checkNotNullParameter(unlockRewardLoadingDialog, "this$0");
                // The click is logged as "purchase" before the product lookup. It is recorded even
                // when the catalog has no entry and nothing is bought.
                unlockRewardLoadingDialog.logClickEvent("purchase");
                String productId = BillingManager.getRemoveAdsProductId();
                Merchandise merchandise = MerchandiseCatalog.find(productId);
                if (merchandise != null) {
                    // Buys the remove-ads product id as an "inapp" product, together with its
                    // catalog entry.
                    unlockRewardLoadingDialog.purchaseProduct(new ProductInfo(productId, "inapp", merchandise));
                }
                return;
            }
            case 15: {
                ConstellationsFragment constellationsFragment = (ConstellationsFragment)binding;
                Intrinsics.checkNotNullParameter(constellationsFragment, "this$0");
                FragmentActivity activity = constellationsFragment.getActivity();
                if (activity != null) {
                    // Only a click on a ConstellationsTaskView that has task data does anything.
                    // Any other view, a missing activity or a missing brief is ignored.
                    ConstellationsTaskView taskView = view instanceof ConstellationsTaskView ? (ConstellationsTaskView)view
                            : null;
                    if (taskView != null) {
                        PaintingTaskBrief taskBrief = taskView.getTaskBrief();
                        if (taskBrief != null) {
                            // A locked card shows a long toast (duration 1). Its message is
                            // centred (gravity 17) only when the toast exposes its text view;
                            // otherwise the toast shows as it is.
                            if (taskView.getLocked()) {
                                Toast toastHelper = ToastHelper
                                        .makeText(activity, R.string.constellation_locked, 1);
                                View toastView = toastHelper.getView();
                                TextView textView = toastView != null
                                        ? (TextView) toastView.findViewById(android.R.id.message)
                                        : null;
                                if (textView instanceof TextView) {
                                    messageView = textView;
                                }
                                if (messageView != null) {
                                    messageView.setGravity(17);
                                }
                                toastHelper.show();
                            }
                            else {
                                // An unlocked card opens its task and logs its id as cardName.
                                constellationsFragment.onTaskClicked(taskBrief);
                                Bundle bundle = new Bundle();
                                bundle.putString("cardName", taskBrief.getId());
                                Analytics.logEvent(bundle, "GachaEvent_Image_onClick");
                            }
                        }
                    }
                }
                return;
            }
            case 14: {
                HintFragment hintFragment = (HintFragment)binding;
                Intrinsics.checkNotNullParameter(hintFragment, "this$0");
                // Same product lookup as case 27, but without a click log. A missing catalog entry
                // means the click does nothing.
                String productId = BillingManager.getRemoveAdsProductId();
                Merchandise merchandise = MerchandiseCatalog.find(productId);
                if (merchandise != null) {
                    hintFragment.purchase(new ProductInfo(productId, "inapp", merchandise));
                }
                return;
            }
            default: {
                // The dialog is dismissed first, and the cancel action is logged afterwards.
                ConfirmDialog promptDialog = (ConfirmDialog)binding;
                Intrinsics.checkNotNullParameter(promptDialog, "this$0");
                promptDialog.dismissAllowingStateLoss();
                promptDialog.logAction("cancel");
                return;
            }
        }
    }

    // Starts the activity through the SafeDK ad-click detection hook.
    public static void startActivityWithSafeDk(Context context, Intent intent) {
        // The call is logged before the null check, so a null intent still writes a log line but
        // starts nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The intent goes through the ad-click check before the activity starts. A missing handler
        // surfaces as ActivityNotFoundException from startActivity, which cases 1 and 2 catch.
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }
}
