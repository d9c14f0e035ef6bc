/*
 * A single click listener shared by many screens and dialogs. kind picks a branch, and target is
 * cast to the type that branch expects. The pair given to the constructor must match, or onClick
 * throws ClassCastException. Branches act on the target and often log an analytics bundle. Dialog
 * branches with an optional listener call it only if it is set, then dismissAllowingStateLoss.
 * Kinds 10, 16 and any value not listed reach the default branch, which expects a
 * PaintingTaskListFragment.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.BaseStoreActivity;
import com.norsalix.art.activity.CoinBonusActivity;
import com.norsalix.art.activity.CropActivity;
import com.norsalix.art.activity.DialogStylePromotionStoreActivity;
import com.norsalix.art.activity.FeedbackActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.activity.ModuleDetailActivity;
import com.norsalix.art.activity.ModuleEventColorNextActivity;
import com.norsalix.art.activity.MovieRewardActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.activity.fragment.StoryEventListFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.ScratchcardScratchAreaView;

import java.util.HashSet;
import java.util.Set;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ViewClickRouter implements View.OnClickListener {
    // Selects which screen's click handler runs for the given target.
    public final int kind;
    /**
     * Screen, dialog or fragment that the click acts on. Its runtime type must suit the branch
     * chosen by kind.
     */
    public final Object target;

    /**
     * The pair is stored unchecked. A mismatch only appears when onClick casts target.
     */
    public ViewClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    CoinBonusActivity activity = (CoinBonusActivity) target;
                    activity.claimBonus(false);
                    // The claim uses argument false. The logged size comes from the static
                    // CoinBonusActivity.bonusSize, not from the instance.
                    Bundle bundle = BundleUtils.bundleOf("button", "claim");
                    bundle.putInt("size", CoinBonusActivity.bonusSize);
                    Analytics.logEvent(bundle, "TaskFinishedActivity_CoinBonus_onClick");
                    return;
                }
            case 1:
                {
                    CropActivity activity = (CropActivity) target;
                    View tvRatio1_1 = activity.tvRatio1_1;
                    // Acts only when 1:1 is not already selected, so repeat taps do nothing. It
                    // selects 1:1, deselects 4:3 and clicks the first ratio item when one exists.
                    if (!tvRatio1_1.isSelected()) {
                        activity.tvRatio1_1.setSelected(true);
                        View tvRatio4_3 = activity.tvRatio43;
                        tvRatio4_3.setSelected(false);
                        View firstRatioItem = (ViewGroup) CollectionUtils.getOrNull(0, activity.ratioItems);
                        if (firstRatioItem != null) {
                            firstRatioItem.performClick();
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Target must be a DialogStylePromotionStoreActivity, used through the
                    // purchase method of BaseStoreActivity.
                    BaseStoreActivity activity = (DialogStylePromotionStoreActivity) target;
                    String productId = PromotionManager.Companion.getProductId();
                    Merchandise merchandise = MerchandiseCatalog.find(productId);
                    // With no catalog entry for the promotion product, no purchase starts and
                    // nothing is logged.
                    if (merchandise != null) {
                        activity.purchase(new ProductInfo(productId, "inapp", merchandise));
                    }
                    return;
                }
            case 3:
                {
                    Activity activity = (FeedbackActivity) target;
                    activity.finish();
                    return;
                }
            case 4:
                {
                    BaseStoreActivity activity = (HalloweenPromotionActivity) target;
                    activity.openUrl("https://privacy.example/paint_color_privacy.html");
                    return;
                }
            case 5:
                {
                    ModuleDetailActivity activity = (ModuleDetailActivity) target;
                    DiamondViewModel wallet = activity.diamondViewModel;
                    // The diamond dialog needs a loaded view model that can afford the total
                    // locked price. Otherwise the promotion store dialog appears when enabled, and
                    // the insufficient-diamonds toast shows either way.
                    if (wallet != null && wallet.canAfford(activity.getTotalLockedDiamonds())) {
                        // The price is read once and handed to both the dialog and the listener,
                        // so the listener gets the same amount the dialog shows.
                        int price = activity.getTotalLockedDiamonds();
                        PurchaseDialog dialog = PurchaseDialog.newInstance(price);
                        dialog.listener = new DiamondPurchaseListener(activity, price);
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        // Uses the "diamond_confirm" tag, which kind 6 uses too.
                        dialog.show(supportFragmentManager, "diamond_confirm");
                    } else {
                        if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            PromotionStoreDialog.Factory.newInstance("theme").show(supportFragmentManager, "promotion_store_dialog");
                        }
                        ToastHelper.Companion.makeText(activity, R.string.diamond_insufficient, 1).show();
                    }
                    return;
                }
            case 6:
                {
                    ModuleEventColorNextActivity activity = (ModuleEventColorNextActivity) target;
                    String nextTaskId = activity.getIntent().getStringExtra("extra_next_task_id");
                    // Without a next task id in the intent, the click does nothing.
                    if (nextTaskId != null) {
                        View diamondContainer = activity.diamondContainer;
                        // A visible diamond container means the next task is paid with diamonds.
                        // Otherwise it goes through the ad path or opens directly.
                        if (diamondContainer.getVisibility() == View.VISIBLE) {
                            // Subscribers pay half, using integer division: a price of 15 becomes
                            // 7.
                            PurchaseDialog dialog = PurchaseDialog.newInstance(
                                    activity.isSubscribed ? activity.taskPrice / 2 : activity.taskPrice);
                            // The listener receives the task id. The price reaches only the
                            // dialog.
                            dialog.listener = new NextTaskDiamondListener(activity, nextTaskId);
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            dialog.show(supportFragmentManager, "diamond_confirm");
                        } else {
                            // With ads disabled, control falls through to the direct openNextTask
                            // below.
                            if (AdFlags.adsEnabled) {
                                // Tasks that already showed the enter ad skip it.
                                boolean enterAdShown;
                                if (!AppConfig.enterAdOncePerTask) {
                                    enterAdShown = false;
                                } else {
                                    SharedPreferences sharedPreferences = activity.getApplicationContext()
                                            .getSharedPreferences("misc_prefs", Context.MODE_PRIVATE);
                                    // Ids of tasks that already showed the enter ad, read from
                                    // "misc_prefs".
                                    Set set = PrefsUtils.getStringSet(sharedPreferences, "prefTaskIdSetShownEnterAd");
                                    enterAdShown = new HashSet<>(set).contains(nextTaskId);
                                }
                                if (!enterAdShown) {
                                    String adScene = ModuleEventColorNextActivity.Companion.getEnterAdPlacement();
                                    // Each of these checks opens the task directly when the ad
                                    // should not show or is not ready, so the user is not left
                                    // waiting for an ad.
                                    if (!AdEvents.shouldShow(activity, adScene, true)) {
                                        activity.openNextTask(nextTaskId);
                                        return;
                                    }
                                    // Readiness is checked for the single "unlock" placement when
                                    // isMaxSource reports true for it. Otherwise any of the list
                                    // fragment's unlock locations will do.
                                    if (AdConfig.isMaxSource("unlock")
                                            ? !AdManager.isAdReady("unlock")
                                            : !AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)) {
                                        activity.openNextTask(nextTaskId);
                                        return;
                                    }
                                    if (AdConfig.isMaxSource("unlock")) {
                                        // When remote config enables the unlock interstitial, it
                                        // is shown with a callback that holds the task id.
                                        // Otherwise a listener is attached with a fresh
                                        // BooleanHolder, the same placement is shown and a show
                                        // event is logged.
                                        if (FirebaseRemoteConfigManager.Companion.getInstance(activity).isUnlockInterEnabled()) {
                                            NextTaskInterstitialCallback callback = new NextTaskInterstitialCallback(activity, nextTaskId);
                                            AdManager.showAd("unlock", callback);
                                            return;
                                        }
                                        BooleanHolder rewarded = new BooleanHolder();
                                        AdManager.setAdListener(new NextTaskSpecialAdCallback(activity, rewarded, nextTaskId), "unlock");
                                        // The listener is set before showAd so it is registered
                                        // before the ad starts.
                                        AdManager.showAd("unlock");
                                        Analytics.logEvent("RewardVideo_SpecialCard_show");
                                        return;
                                    }
                                    // Other sources go through AdConfig with the list fragment's
                                    // unlock locations. The callback receives the task id.
                                    AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations,
                                            new NextTaskRewardCallback(activity, nextTaskId));
                                    return;
                                }
                            }
                            // Reached when ads are disabled or this task already showed the enter
                            // ad.
                            activity.openNextTask(nextTaskId);
                        }
                    }
                    return;
                }
            case 7:
                {
                    MovieRewardActivity activity = (MovieRewardActivity) target;
                    View loadingView = activity.loadingView;
                    // While the loading view is visible, repeat taps do nothing, so only one share
                    // runs at a time.
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        activity.setLoadingVisible(true);
                        kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
                        MovieShareTask task = new MovieShareTask(activity, holder, activity);
                        // The share task runs on the io scheduler, and MovieShareObserver receives
                        // the result on the main thread. The click is logged at once, before the
                        // task completes.
                        Single job = new CallableSingle(task).subscribeOn(SchedulerProvider.io);
                        Scheduler mainThread = MainThreadScheduler.get();
                        new ObserveOnSingle(job, mainThread).subscribe(new MovieShareObserver(activity, activity));
                        Bundle bundle = BundleUtils.bundleOf("button", "share");
                        Analytics.logEvent(bundle, "FilmEvent_Rewardpage_onClick");
                    }
                    return;
                }
            case 8:
                {
                    PaintingTaskActivity activity = (PaintingTaskActivity) target;
                    // When the hint ad reports ready, addHints receives twice rewardCount: a count
                    // of 3 adds 6. Otherwise a toast shows, the hint ad is loaded, a timer is
                    // flagged and the guide countdown is restarted.
                    if (activity.isHintAdReady()) {
                        activity.addHints(HintRewardHelper.rewardCount * 2);
                    } else {
                        ToastHelper.Companion.makeText(activity, R.string.toast_message_double_hints_not_ready, 0).show();
                        AdConfig.loadAd(activity, "hint", PaintingTaskActivity.hintAdLocations, true);
                        activity.setPendingHintTimer(true);
                        // Cancelling before start restarts a countdown that may already be
                        // running.
                        activity.getHintGuideCountDown().cancel();
                        activity.getHintGuideCountDown().start();
                    }
                    // The double-hints entry is hidden in both outcomes, and the click is logged.
                    View clDoubleHints = activity.clDoubleHints;
                    clDoubleHints.setVisibility(View.GONE);
                    Analytics.logEvent("DoubleHints_Icon_onClick");
                    return;
                }
            case 9:
                {
                    ScratchcardEventActivity activity = (ScratchcardEventActivity) target;
                    ScratchcardScratchAreaView scratchAreaView = activity.scratchAreaView;
                    // Taps are ignored while the scratch area is animating.
                    if (!scratchAreaView.animating) {
                        activity.showGetMoreDialog();
                        Analytics.logEvent("HalloweenScratch_GetMoreButton_onClick");
                    }
                    return;
                }
            case 11:
                {
                    CheckInRewardDialog dialog = (CheckInRewardDialog) target;
                    FragmentActivity activity = dialog.getActivity();
                    // If the dialog is detached, getActivity is null and no ad is requested, but
                    // the click is still logged.
                    if (activity != null) {
                        BooleanHolder rewarded = new BooleanHolder();
                        CheckInDoubleRewardCallback callback = new CheckInDoubleRewardCallback(dialog, activity, rewarded);
                        // The returned request is kept on the dialog. The callback shares a fresh
                        // BooleanHolder.
                        dialog.rewardAdRequest = AdConfig.showHintAd(activity, dialog, callback);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", dialog.getRewardType());
                    bundle.putString("button", "double");
                    Analytics.logEvent(bundle, "CheckinEvent_DailyReward_onClick");
                    return;
                }
            case 12:
                {
                    // Kinds 12, 20 and 27 all accept any DialogFragment and dismiss it. Only 27
                    // also logs.
                    DialogFragment dialog = (DialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 13:
                {
                    DailyLegacyFragment fragment = (DailyLegacyFragment) target;
                    // The flag is set before loadTasks(true), so it already reads true when
                    // loading begins.
                    fragment.loadingInProgress = true;
                    fragment.model.loadTasks(true);
                    return;
                }
            case 14:
                {
                    DeleteConfirmDialog dialog = (DeleteConfirmDialog) target;
                    // The listener is optional. The dialog is dismissed whether or not one is set,
                    // and the same holds for kinds 17, 18, 21 and 23.
                    DeleteConfirmDialog.Listener listener = dialog.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 15:
                {
                    EventListFragment fragment = (EventListFragment) target;
                    ScrollView scrollView = fragment.scrollView;
                    // With no scroll view, only the event is logged.
                    if (scrollView != null) {
                        scrollView.scrollTo(0, 0);
                    }
                    Bundle bundle = BundleUtils.bundleOf("page", "event");
                    Analytics.logEvent(bundle, "ScrollToTop_Button_onClick");
                    return;
                }
            case 17:
                {
                    JigsawInstallDialog dialog = (JigsawInstallDialog) target;
                    // The click is logged before the listener runs, so it is recorded even if the
                    // listener throws.
                    Bundle bundle = BundleUtils.bundleOf("btn_text", "install");
                    Analytics.logEvent(bundle, "JigsawInstall_GuideDialog_onClick");
                    JigsawInstallDialog.OnInstallListener listener = dialog.getListener();
                    if (listener != null) {
                        listener.onInstallClick();
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 18:
                {
                    ConfirmDialog dialog = (ConfirmDialog) target;
                    ConfirmDialog.Listener listener = dialog.listener;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 19:
                {
                    ModuleListFragment fragment = (ModuleListFragment) target;
                    fragment.scrollToTop();
                    Bundle bundle = BundleUtils.bundleOf("page", "module");
                    Analytics.logEvent(bundle, "ScrollToTop_Button_onClick");
                    return;
                }
            case 20:
                {
                    DialogFragment dialog = (DialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 21:
                {
                    PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) target;
                    PrivacyPolicyDialog.Listener listener = dialog.listener;
                    if (listener != null) {
                        listener.onAgree();
                    }
                    dialog.dismissAllowingStateLoss();
                    Analytics.logEvent("PrivacyPolicy_Window_OK_onClick");
                    return;
                }
            case 22:
                {
                    PromotionStoreDialog dialog = (PromotionStoreDialog) target;
                    Merchandise merchandise = MerchandiseCatalog.find("3.99usd_800diamonds");
                    if (!dialog.isBillingReady) {
                        // The purchase starts only when the catalog has the product and its
                        // getMakePurchase flag is set.
                        if (merchandise != null && merchandise.getMakePurchase()) {
                            dialog.startPurchase(new ProductInfo("3.99usd_800diamonds", "inapp", merchandise));
                        }
                        // The event name is the dialog's eventPrefix with "_onClick" appended: a
                        // prefix "Store" gives "Store_onClick".
                        String eventName = StringUtils.concat(new StringBuilder(), dialog.eventPrefix, "_onClick");
                        Bundle bundle = BundleUtils.bundleOf("btn", "3.99");
                        Analytics.logEvent(bundle, eventName);
                    }
                    return;
                }
            case 23:
                {
                    RedeemConfirmDialog dialog = (RedeemConfirmDialog) target;
                    RedeemConfirmDialog.OnConfirmListener listener = dialog.listener;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 24:
                {
                    UnlockRewardLoadingDialog dialog = (UnlockRewardLoadingDialog) target;
                    dialog.logClickEvent("cancel");
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 25:
                {
                    ScratchcardRewardDialog dialog = (ScratchcardRewardDialog) target;
                    // Close is ignored while scratching is in progress.
                    if (!dialog.isScratching) {
                        dialog.dismissAllowingStateLoss();
                        Bundle bundle = BundleUtils.bundleOf("button", "close");
                        Analytics.logEvent(bundle, "HalloweenScratch_ScratchDialog_onClick");
                    }
                    return;
                }
            case 26:
                {
                    StoryEventListFragment fragment = (StoryEventListFragment) target;
                    // Unlike kinds 15, 19 and the default, this scroll-to-top logs no event.
                    fragment.scrollToTop();
                    return;
                }
            case 27:
                {
                    DialogFragment dialog = (DialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    Bundle bundle = BundleUtils.bundleOf("Button", "close");
                    Analytics.logEvent(bundle, "BikiniEvent_GetGiftDialog_show");
                    return;
                }
            case 28:
                {
                    UgcDetailFragment fragment = (UgcDetailFragment) target;
                    PaintingTaskBrief taskBrief = fragment.taskBrief;
                    if (taskBrief != null) {
                        // The new state is the inverse of the current one. The update is launched
                        // on the IO dispatcher, while the brief and views change at once without
                        // waiting for it.
                        boolean liked = !taskBrief.getUgcLiked();
                        // Each click creates a new scope with a supervisor job.
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(SupervisorJobs.create()), Dispatchers.getIO(),
                                new UgcDetailFragment.UpdateLikeTask(taskBrief, liked, null), 2);
                        taskBrief.setUgcLiked(liked);
                        if (taskBrief.getUgcLiked()) {
                            AppCompatImageView ivLike = fragment.ivLike;
                            ivLike.setImageResource(R.drawable.ic_like_liked);
                        } else {
                            AppCompatImageView ivLike = fragment.ivLike;
                            ivLike.setImageResource(R.drawable.ic_like_normal);
                        }
                        boolean ugcLiked = taskBrief.getUgcLiked();
                        // The shown count adds one to getLikes only when liked: 10 likes shows 11
                        // after liking and 10 after unliking.
                        int likes = taskBrief.getLikes();
                        if (ugcLiked) {
                            likes++;
                        }
                        TextView tvLikeCount = fragment.tvLikeCount;
                        tvLikeCount.setText(String.valueOf(likes));
                        fragment.logAction("like");
                    }
                    return;
                }
            default:
                {
                    // Logs the same ScrollToTop_Button_onClick event as kinds 15 and 19. The page
                    // value tells them apart: "ugc" here, "event" and "module" there.
                    PaintingTaskListFragment fragment = (PaintingTaskListFragment) target;
                    fragment.scrollToTopTaskItem();
                    Bundle bundle = BundleUtils.bundleOf("page", "ugc");
                    Analytics.logEvent(bundle, "ScrollToTop_Button_onClick");
                    return;
                }
        }
    }
}
