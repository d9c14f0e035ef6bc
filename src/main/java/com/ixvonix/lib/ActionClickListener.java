/*
 * Shared click listener whose int type code picks one of many screen-specific actions, each run on
 * the host object passed to the constructor. Codes 0 to 28 each cast the host to one particular
 * activity, fragment or dialog class. Any other code takes the default branch, which expects a
 * story-chapter event fragment, so pairing a code with the wrong host class throws
 * ClassCastException on click. Most branches perform their action (close, dismiss, navigate, show
 * an ad, start a purchase) and then log an analytics event. Unset lateinit views throw through the
 * Kotlin intrinsics rather than being skipped.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.CoinBonusActivity;
import com.norsalix.art.activity.CropActivity;
import com.norsalix.art.activity.DialogStylePromotionStoreActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.activity.ModuleEventColorNextActivity;
import com.norsalix.art.activity.MovieRewardActivity;
import com.norsalix.art.activity.PlayingTimeTaskFinishActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.SearchActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.MothersDayInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.MothersDayTaskView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Untyped so that one class can serve every screen; its real class is fixed by type.
     */
    public final Object host;

    /**
     * Selects the branch in onClick and never changes after construction.
     */
    public final int type;

    public ActionClickListener(Object host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Starts true and is cleared only by the email check in case 8; no other branch reads it.
        boolean validEmail = true;
        // Stays null unless case 23 finds a TaskListPagerAdapter on the pager.
        TaskListPagerAdapter pagerAdapter = null;
        switch (type) {
            case 0:
                ChristmasPromotionStoreActivity christmasActivity = (ChristmasPromotionStoreActivity) host;
                Intrinsics.checkNotNullParameter(christmasActivity, "this$0");
                christmasActivity.closePromotion();
                christmasActivity.finish();
                return;
            case 1:
                CoinBonusActivity activity = (CoinBonusActivity) host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdConfig.instance.getClass();
                // The coin_bonus placement is served either through AdManager when AdConfig
                // reports that source for it, or through the CoinBonusActivity.taskItems list in
                // the else branch. Both paths use the same callback type.
                if (AdConfig.isMaxSource("coin_bonus")) {
                    CoinBonusCallback listener = new CoinBonusCallback(activity);
                    // A ready ad is shown at once. Otherwise a load is started, the listener
                    // attached, the activity's timer started and the loading view shown, so the
                    // listener or the timer decides what happens next.
                    if (AdManager.isAdReady("coin_bonus")) {
                        AdManager.setAdListener(listener, "coin_bonus");
                        AdManager.showAd("coin_bonus");
                        Analytics.INSTANCE.getClass();
                        Analytics.logAdEvent("ad_coin_bonus");
                        Analytics.logEvent("RewardVideo_CoinBonus_show");
                    } else {
                        AdManager.loadAd(activity, "coin_bonus", true);
                        AdManager.setAdListener(listener, "coin_bonus");
                        activity.adTimer.start();
                        View loadingAdView = activity.loadingAdView;
                        if (loadingAdView != null) {
                            loadingAdView.setVisibility(View.VISIBLE);
                        } else {
                            // An unset lateinit view throws here. The throw null is never reached,
                            // because the call before it always throws.
                            Intrinsics.throwUninitializedPropertyAccessException("loadingAdView");
                            throw null;
                        }
                    }
                } else {
                    CoinBonusCallback callback = new CoinBonusCallback(activity);
                    List<TaskItem> list = CoinBonusActivity.taskItems;
                    // Shows a ready ad from the list if there is one. Otherwise it preloads the
                    // list and starts a fresh AdLoadingTimer with the same callback, replacing any
                    // earlier timer stored on the activity.
                    if (AdConfig.isAnyAdReady(activity, list)) {
                        AdConfig.showAd(activity, "coin_bonus", list, callback);
                        Analytics.logEvent("RewardVideo_CoinBonus_show");
                    } else {
                        AdConfig.preloadAds(activity, "coin_bonus", list, false);
                        activity.adLoadingTimer = new AdLoadingTimer(activity, callback);
                        activity.adLoadingTimer.start();
                        View retryLoadingView = activity.loadingAdView;
                        if (retryLoadingView != null) {
                            retryLoadingView.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingAdView");
                            throw null;
                        }
                    }
                }
                // Logged on every path with the bonus size, whether or not an ad was shown.
                Bundle coinBonusBundle = BundleUtils.bundleOf("button", "double");
                coinBonusBundle.putInt("size", CoinBonusActivity.bonusSize);
                Unit coinBonusResult = Unit.INSTANCE;
                Analytics.logEvent(coinBonusBundle, "TaskFinishedActivity_CoinBonus_onClick");
                return;
            case 2:
                CropActivity cropActivity = (CropActivity) host;
                Bitmap.CompressFormat compressFormat = CropActivity.COMPRESS_FORMAT;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                // The close button behaves exactly like a system back press.
                cropActivity.onBackPressed();
                return;
            case 3:
                DialogStylePromotionStoreActivity dialogStoreActivity = (DialogStylePromotionStoreActivity) host;
                Intrinsics.checkNotNullParameter(dialogStoreActivity, "this$0");
                dialogStoreActivity.closePromotion();
                dialogStoreActivity.finish();
                return;
            case 4:
                HalloweenPromotionActivity halloweenPromotionActivity = (HalloweenPromotionActivity) host;
                Intrinsics.checkNotNullParameter(halloweenPromotionActivity, "this$0");
                halloweenPromotionActivity.openUrl("https://docs.example/paint_color_terms.html");
                return;
            case 5:
                ModuleEventColorNextActivity moduleActivity = (ModuleEventColorNextActivity) host;
                Intrinsics.checkNotNullParameter(moduleActivity, "this$0");
                // Without the diamond store enabled, the click does nothing.
                if (PromotionStoreDialog.Factory.isIabDiamondEnabled(moduleActivity)) {
                    FragmentManager supportFragmentManager = moduleActivity.getSupportFragmentManager();
                    PromotionStoreDialog.Factory.newInstance("theme").show(supportFragmentManager, "promotion_store_dialog");
                    return;
                }
                return;
            case 6:
                MovieRewardActivity movieRewardActivity = (MovieRewardActivity) host;
                int movieRewardFlag = MovieRewardActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(movieRewardActivity, "this$0");
                movieRewardActivity.finish();
                return;
            case 7:
                PlayingTimeTaskFinishActivity playingTimeActivity = (PlayingTimeTaskFinishActivity) host;
                Intrinsics.checkNotNullParameter(playingTimeActivity, "this$0");
                playingTimeActivity.saveProgress();
                playingTimeActivity.finish();
                return;
            case 8:
                ScratchcardEventActivity scratchcardEventActivity = (ScratchcardEventActivity) host;
                Intrinsics.checkNotNullParameter(scratchcardEventActivity, "this$0");
                AppCompatEditText inputView = scratchcardEventActivity.etCongratulationInput;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etCongratulationInput");
                    throw null;
                }
                String inputText = String.valueOf(inputView.getText());
                if (TextUtils.isEmpty(inputText) || !Patterns.EMAIL_ADDRESS.matcher(inputText).matches()) {
                    validEmail = false;
                }
                if (validEmail) {
                    // Sent by the activity, which records the email once the server accepts it.
                    scratchcardEventActivity.submitEmail(inputText);
                    return;
                }
                // Invalid input only shows a short toast, and the field keeps what was typed.
                ToastHelper.makeText(scratchcardEventActivity, R.string.toast_message_fail_invalid_input, 0).show();
                return;
            case 9:
                SearchActivity searchActivity = (SearchActivity) host;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                // Retries using the last stored query.
                searchActivity.performSearch(searchActivity.lastQuery);
                Analytics.logEvent("ErrorMessage_TryAgainButton_onClick");
                return;
            case 10:
                BadgeQuestRewardFragment badgeQuestFragment = (BadgeQuestRewardFragment) host;
                Intrinsics.checkNotNullParameter(badgeQuestFragment, "this$0");
                badgeQuestFragment.dismissAllowingStateLoss();
                return;
            case 11:
                CheckInRewardDialog checkInDialog = (CheckInRewardDialog) host;
                Intrinsics.checkNotNullParameter(checkInDialog, "this$0");
                // A missing listener is allowed: the dialog is still dismissed and the claim still
                // logged.
                CheckInRewardDialog.ClaimListener claimListener = checkInDialog.listener;
                if (claimListener != null) {
                    claimListener.onClaimResult(false);
                }
                checkInDialog.dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putString("type", checkInDialog.getRewardType());
                bundle.putString("button", "claim");
                Unit checkinResult = Unit.INSTANCE;
                Analytics.logEvent(bundle, "CheckinEvent_DailyReward_onClick");
                return;
            case 12:
                DailyLegacyFragment permissionList = (DailyLegacyFragment) host;
                Intrinsics.checkNotNullParameter(permissionList, "this$0");
                permissionList.scrollToTop();
                Bundle scrollBundle = BundleUtils.bundleOf("page", "daily");
                Unit scrollResult = Unit.INSTANCE;
                Analytics.logEvent(scrollBundle, "ScrollToTop_Button_onClick");
                return;
            case 13:
                DeleteConfirmDialog deleteDialog = (DeleteConfirmDialog) host;
                Intrinsics.checkNotNullParameter(deleteDialog, "this$0");
                // The confirm callback runs before the dismissal; a missing listener only
                // dismisses.
                DeleteConfirmDialog.Listener confirmListener = deleteDialog.listener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                deleteDialog.dismissAllowingStateLoss();
                return;
            case 14:
                EasterFragment easterFragment = (EasterFragment) host;
                Intrinsics.checkNotNullParameter(easterFragment, "this$0");
                easterFragment.dismissAllowingStateLoss();
                return;
            case 15:
                FuriousRacingEventDialog furiousRacingEventDialog = (FuriousRacingEventDialog) host;
                Intrinsics.checkNotNullParameter(furiousRacingEventDialog, "this$0");
                // Only when every task is finished does the click reach the listener and log the
                // gift dialog. Otherwise it logs the unlock dialog's continue button. Both paths
                // then dismiss.
                if (furiousRacingEventDialog.allTasksFinished) {
                    FuriousRacingEventDialog.RacingEventCallback racingEventCallback = furiousRacingEventDialog.getListener();
                    if (racingEventCallback != null) {
                        racingEventCallback.onAction();
                    }
                    Bundle giftBundle = BundleUtils.bundleOf("button", "color");
                    Unit giftResult = Unit.INSTANCE;
                    Analytics.logEvent(giftBundle, "RacingEvent_GiftDialog_onClick");
                } else {
                    Bundle unlockBundle = BundleUtils.bundleOf("button", "continue");
                    Unit unlockResult = Unit.INSTANCE;
                    Analytics.logEvent(unlockBundle, "RacingEvent_UnlockDialog_onClick");
                }
                furiousRacingEventDialog.dismissAllowingStateLoss();
                return;
            case 16:
                OpenGiftDialog openGiftDialog = (OpenGiftDialog) host;
                Intrinsics.checkNotNullParameter(openGiftDialog, "this$0");
                OpenGiftDialog.Callback giftCallback = openGiftDialog.getCallback();
                if (giftCallback != null) {
                    giftCallback.onCallback();
                }
                openGiftDialog.dismissAllowingStateLoss();
                return;
            case 17:
                HintPopup hintPopup = (HintPopup) host;
                Intrinsics.checkNotNullParameter(hintPopup, "this$0");
                // Clears the static reference before dismissing, so it no longer points at this
                // popup.
                HintPopup.instance = null;
                hintPopup.dismissAllowingStateLoss();
                return;
            case 18:
                JigsawInstallDialog jigsawInstallDialog = (JigsawInstallDialog) host;
                Intrinsics.checkNotNullParameter(jigsawInstallDialog, "this$0");
                Bundle jigsawBundle = BundleUtils.bundleOf("btn_text", "cancel");
                Unit jigsawResult = Unit.INSTANCE;
                Analytics.logEvent(jigsawBundle, "JigsawInstall_GuideDialog_onClick");
                jigsawInstallDialog.dismissAllowingStateLoss();
                return;
            case 19:
                MyWorksFragment myWorksFragment = (MyWorksFragment) host;
                Intrinsics.checkNotNullParameter(myWorksFragment, "this$0");
                ViewPager viewPager = myWorksFragment.pager;
                if (viewPager != null) {
                    // On the first page the click leaves for home. On any other page it scrolls
                    // back to page 0 with animation; for example, from page 2 it lands on page 0
                    // instead of leaving.
                    if (viewPager.getCurrentItem() == 0) {
                        myWorksFragment.showHome();
                        return;
                    }
                    ViewPager itemPager = myWorksFragment.pager;
                    if (itemPager != null) {
                        itemPager.setCurrentItem(0, true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
            case 20:
                ReviewDialog reviewDialog = (ReviewDialog) host;
                Intrinsics.checkNotNullParameter(reviewDialog, "this$0");
                ReviewDialog.ReviewCallback reviewCallback = reviewDialog.callback;
                if (reviewCallback != null) {
                    reviewCallback.onAction();
                }
                reviewDialog.dismissAllowingStateLoss();
                return;
            case 21:
                MothersDayTaskFragment mothersDayTaskFragment = (MothersDayTaskFragment) host;
                Intrinsics.checkNotNullParameter(mothersDayTaskFragment, "this$0");
                // A detached fragment has no activity, so the click is dropped.
                FragmentActivity hostActivity = mothersDayTaskFragment.getActivity();
                if (hostActivity == null) {
                    return;
                }
                // Only task card views carry a task brief, so a click from any other view ends
                // here.
                if (!(view instanceof MothersDayTaskView)) {
                    view = null;
                }
                MothersDayTaskView mothersDayTaskView = (MothersDayTaskView) view;
                if (mothersDayTaskView != null) {
                    PaintingTaskBrief taskBrief = mothersDayTaskView.getTaskBrief();
                    if (taskBrief == null) {
                        return;
                    }
                    // A locked card only shows a long toast, and only while collecting is enabled.
                    // It is not logged.
                    if (mothersDayTaskView.getLocked()) {
                        if (MothersDayInfo.Companion.getMothersDayInfo().isEnableCollecting()) {
                            ToastHelper.makeText(hostActivity, R.string.mothers_day_locked, 1).show();
                        }
                    } else {
                        FragmentActivity taskActivity = mothersDayTaskFragment.getActivity();
                        if (taskActivity != null) {
                            // A finished task shows its detail dialog once per id. The dialog is
                            // skipped if the fragment is not added or the id is already among the
                            // shown ids, and it cannot be cancelled.
                            if (taskBrief.getExecuteStatus() == ExecuteStatus.Done) {
                                if (mothersDayTaskFragment.isAdded()) {
                                    String id = taskBrief.getId();
                                    if (!mothersDayTaskFragment.getShownIds().contains(id)) {
                                        List<TaskItem> detailItems = TaskDetailDialogFragment.myWorkContinueLocations;
                                        TaskDetailDialogFragment taskDetailDialogFragment = TaskDetailDialogFragment.Factory.newInstance(id, taskBrief);
                                        taskDetailDialogFragment.setCancelable(false);
                                        FragmentManager childFragmentManager = mothersDayTaskFragment.getChildFragmentManager();
                                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                                        taskDetailDialogFragment.show(childFragmentManager, "task_detail_dialog");
                                    }
                                }
                            } else {
                                // With ads off, every unfinished task opens directly.
                                if (AdFlags.adsEnabled) {
                                    List<UnlockTaskInfo> unlockTasks = mothersDayTaskFragment.getUnlockTaskList();
                                    boolean isCollection = unlockTasks instanceof Collection;
                                    boolean unlocked = false;
                                    // Looks for an unlock record with this task's id; an empty
                                    // list leaves unlocked false.
                                    if (!isCollection || !unlockTasks.isEmpty()) {
                                        Iterator<UnlockTaskInfo> taskIterator = unlockTasks.iterator();
                                        while (true) {
                                            if (!taskIterator.hasNext()) {
                                                break;
                                            } else if (Intrinsics.areEqual(taskIterator.next().taskId, taskBrief.getId())) {
                                                unlocked = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!unlocked) {
                                        Analytics.INSTANCE.getClass();
                                        // If the ad gate returns false, the task opens directly.
                                        // Otherwise a hint ad is shown with a callback holding the
                                        // task, and the returned countdown timer is kept on the
                                        // fragment.
                                        if (!AdEvents.shouldShow(taskActivity, "ad_special_card", true)) {
                                            mothersDayTaskFragment.openTask(taskBrief);
                                        } else {
                                            FragmentActivity adActivity = mothersDayTaskFragment.getActivity();
                                            if (adActivity != null) {
                                                RewardState rewardState = new RewardState();
                                                SpecialTaskUnlockCallback unlockCallback = new SpecialTaskUnlockCallback(adActivity, rewardState, mothersDayTaskFragment, taskBrief);
                                                AdConfig.instance.getClass();
                                                mothersDayTaskFragment.setCountDownTimer(AdConfig.showHintAd(adActivity, mothersDayTaskFragment, unlockCallback));
                                            }
                                        }
                                    } else {
                                        mothersDayTaskFragment.openTask(taskBrief);
                                    }
                                } else {
                                    mothersDayTaskFragment.openTask(taskBrief);
                                }
                            }
                        }
                        // Logged for every unlocked card that has a brief, including when the
                        // fragment lost its activity after the first check.
                        Bundle mothersDayBundle = new Bundle();
                        mothersDayBundle.putString("cardName", taskBrief.getId());
                        Unit mothersDayResult = Unit.INSTANCE;
                        Analytics.logEvent(mothersDayBundle, "MothersdayEvent_Image_onClick");
                    }
                    return;
                }
                return;
            case 22:
                MovieFragment movieFragment = (MovieFragment) host;
                Intrinsics.checkNotNullParameter(movieFragment, "this$0");
                FragmentActivity movieActivity = movieFragment.getActivity();
                if (movieActivity != null) {
                    String[] permissions = PermissionUtils.storagePermissions;
                    // Without storage permission the click only requests it with request code
                    // 1001. The result goes to the activity's permission callback, and nothing
                    // here retries after the grant.
                    boolean granted = PermissionUtils.hasPermissions(movieActivity, permissions);
                    if (!granted) {
                        ActivityCompat.requestPermissions(movieActivity, permissions, 1001);
                    } else {
                        movieFragment.setLoadingVisible(true);
                        FileOutputHolder fileOutputHolder = new FileOutputHolder<>();
                        WallpaperSaveTask downloadCallback = new WallpaperSaveTask(movieActivity, fileOutputHolder, movieActivity);
                        // The wallpaper save runs on the io scheduler, and its result is delivered
                        // on the main thread to SaveResultCallback with the fragment and activity.
                        // The loading indicator is turned on before subscribing.
                        Completable workSource = Completable.create(downloadCallback).subscribeOn(SchedulerProvider.io);
                        Scheduler mainThread = MainThreadScheduler.get();
                        new ObserveOnCompletable(workSource, mainThread).subscribe(new SaveResultCallback(movieFragment, movieActivity));
                    }
                }
                // Logged on every click, even when no activity is attached or permission was
                // missing.
                Bundle filmBundle = BundleUtils.bundleOf("button", "download");
                Unit filmResult = Unit.INSTANCE;
                Analytics.logEvent(filmBundle, "FilmEvent_onClick");
                return;
            case 23:
                PaintingTaskListContainerFragment paintingTaskListContainerFragment = (PaintingTaskListContainerFragment) host;
                Intrinsics.checkNotNullParameter(paintingTaskListContainerFragment, "this$0");
                ViewPager taskPager = paintingTaskListContainerFragment.pager;
                if (taskPager != null) {
                    PagerAdapter adapter = taskPager.getAdapter();
                    if (adapter instanceof TaskListPagerAdapter) {
                        pagerAdapter = (TaskListPagerAdapter) adapter;
                    }
                    if (pagerAdapter != null) {
                        // Looks up the tab for a fixed list key. -1 means the adapter has no such
                        // tab, and the click then does nothing, as it also does for any other
                        // adapter class.
                        int pageIndex = pagerAdapter.getPageIndex("KmWcXonF4A");
                        if (pageIndex != -1) {
                            paintingTaskListContainerFragment.selectTaskListTab(pageIndex, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pager");
                throw null;
            case 24:
                PrincessEventFragment princessEventFragment = (PrincessEventFragment) host;
                Intrinsics.checkNotNullParameter(princessEventFragment, "this$0");
                // Clicks while the fragment is paused are ignored.
                if (!princessEventFragment.paused) {
                    princessEventFragment.dismissAllowingStateLoss();
                    return;
                }
                return;
            case 25:
                CountdownDialog countdownDialog = (CountdownDialog) host;
                Intrinsics.checkNotNullParameter(countdownDialog, "this$0");
                CountdownDialog.CountdownListener countdownListener = countdownDialog.listener;
                if (countdownListener != null) {
                    countdownListener.onAction();
                    return;
                }
                return;
            case 26:
                PromotionStoreDialog promotionStoreDialog = (PromotionStoreDialog) host;
                Intrinsics.checkNotNullParameter(promotionStoreDialog, "this$0");
                Merchandise merchandise = MerchandiseCatalog.find("1.99usd_300diamonds");
                if (!promotionStoreDialog.isBillingReady) {
                    // A missing catalog entry, or one not marked purchasable, skips the purchase
                    // but still logs the click.
                    if (merchandise != null && merchandise.getMakePurchase()) {
                        promotionStoreDialog.startPurchase(new ProductInfo("1.99usd_300diamonds", "inapp", merchandise));
                    }
                    // The event name is the dialog's prefix plus "_onClick"; for example, the
                    // prefix "Store" gives "Store_onClick".
                    String eventName = StringUtils.concat(new StringBuilder(), promotionStoreDialog.eventPrefix, "_onClick");
                    Bundle storeBundle = BundleUtils.bundleOf("btn", "1.99");
                    Unit storeResult = Unit.INSTANCE;
                    Analytics.logEvent(storeBundle, eventName);
                    return;
                }
                return;
            case 27:
                RedeemConfirmDialog redeemDialog = (RedeemConfirmDialog) host;
                Intrinsics.checkNotNullParameter(redeemDialog, "this$0");
                redeemDialog.dismissAllowingStateLoss();
                return;
            case 28:
                ScratchcardGuideDialog guideDialog = (ScratchcardGuideDialog) host;
                Intrinsics.checkNotNullParameter(guideDialog, "this$0");
                ScratchcardGuideDialog.GuideListener guideListener = guideDialog.listener;
                if (guideListener != null) {
                    guideListener.onAction();
                }
                guideDialog.dismissAllowingStateLoss();
                Analytics.logEvent("HalloweenScratch_GuideDialog_onClick");
                return;
            default:
                // Every code outside 0 to 28 lands here, so the host must be a
                // StoryChapterEventFragment.
                StoryChapterEventFragment storyChapterEventFragment = (StoryChapterEventFragment) host;
                Intrinsics.checkNotNullParameter(storyChapterEventFragment, "this$0");
                View guideView = storyChapterEventFragment.tvGuide;
                if (guideView != null) {
                    // 0 is View.VISIBLE. While the guide text is showing the click is ignored, and
                    // the dialog is dismissed only once the guide is hidden or gone.
                    if (guideView.getVisibility() != 0) {
                        storyChapterEventFragment.dismissAllowingStateLoss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvGuide");
                throw null;
        }
    }
}
