/*
 * One View.OnClickListener implementation serves many screens: the kind fixed at construction
 * picks a branch in onClick, and that branch casts target to the activity, dialog, fragment or
 * holder it expects and acts on it. Branches dismiss dialogs, switch or scroll pages, launch
 * activities, start purchases, run share work in the background or unlock tasks. Many of them also
 * log an Analytics event with a Bundle built by BundleUtils. Activity launches go through the two
 * static helpers at the end, which log the call and pass the intent to BrandSafetyUtils before
 * starting it.
 */
package com.ixvonix.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.BadgeQuestActivity;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.CropActivity;
import com.norsalix.art.activity.DialogStylePromotionStoreActivity;
import com.norsalix.art.activity.FeedbackActivity;
import com.norsalix.art.activity.HintsStoreActivity;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.SettingsActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.ConstellationInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.RankingItem;
import com.norsalix.art.model.ScratchcardInfo;
import com.norsalix.art.view.BadgeEventTaskView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; any kind without its own case, such as 1 or 7, falls to the
     * default RankingView branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match kind or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                com.inmobi.media.c8.a((com.inmobi.media.c8) target, view);
                return;
            case 2:
                {
                    BadgeQuestActivity activity = (BadgeQuestActivity) target;
                    // Jumps to the first page with smooth scrolling, but only when another page is
                    // showing.
                    ViewPager pager = activity.pager;
                    if (pager.getCurrentItem() != 0) {
                        activity.pager.setCurrentItem(0, true);
                    }
                    return;
                }
            case 3:
                {
                    ChristmasPromotionStoreActivity activity = (ChristmasPromotionStoreActivity) target;
                    activity.selectPlan(PlanType.YEARLY);
                    return;
                }
            case 4:
                {
                    CropActivity activity = (CropActivity) target;
                    // A view that is already selected is ignored, so tapping the current item does
                    // not select it again.
                    if (!view.isSelected()) {
                        activity.selectItem(view.getId());
                    }
                    return;
                }
            case 5:
                {
                    DialogStylePromotionStoreActivity activity = (DialogStylePromotionStoreActivity) target;
                    // If no app can handle the VIEW intent, startActivity throws
                    // ActivityNotFoundException and a short toast about the missing browser is
                    // shown instead.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://docs.example/paint_color_privacy.html"));
                        startActivitySafely(activity, intent);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.Companion.makeText(activity, R.string.toast_message_no_browser, 0).show();
                    }
                    return;
                }
            case 6:
                {
                    InputDialog.Callback callback = (InputDialog.Callback) target;
                    callback.submit(callback.editText.getText().toString());
                    return;
                }
            case 8:
                {
                    PaintingTaskActivity activity = (PaintingTaskActivity) target;
                    // Ignored while the loading view shows. The store button is disabled before
                    // launching so it takes no further clicks, a SwitchRunnable of kind 7 is
                    // posted to the activity handler to run after 1000 ms, and the store's result
                    // comes back under request code 101.
                    if (!activity.isLoadingShowing()) {
                        View iabView = activity.iabView;
                        iabView.setEnabled(false);
                        Analytics.logEvent("PaintingTaskActivity_HintStore_onClick");
                        startActivityForResultSafely(activity, HintsStoreActivity.Companion.createIntent(activity), 101);
                        activity.getHandler().postDelayed(new SwitchRunnable(activity, 7), 1000L);
                    }
                    return;
                }
            case 9:
                {
                    ScratchcardEventActivity activity = (ScratchcardEventActivity) target;
                    NestedScrollView scrollView = activity.scrollView;
                    // Scrolls the content smoothly back to its top-left origin.
                    scrollView.smoothScrollTo(0, 0);
                    return;
                }
            case 10:
                {
                    SettingsActivity activity = (SettingsActivity) target;
                    // Opens the feedback screen, then logs the click with btn_text set to contact
                    // us.
                    startActivitySafely(activity, new Intent(activity, FeedbackActivity.class));
                    Bundle bundle = BundleUtils.bundleOf("btn_text", "contact us");
                    Analytics.logEvent(bundle, "Settings_onClick");
                    return;
                }
            case 11:
                {
                    // Plain dismissal; kinds 11, 14 and 22 all do the same thing for any
                    // DialogFragment target.
                    DialogFragment dialog = (DialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 12:
                {
                    BadgeEventDialogFragment fragment = (BadgeEventDialogFragment) target;
                    BadgeEventTaskView taskView;
                    // Anything other than a BadgeEventTaskView, a view without a task brief, or a
                    // fragment without event info or an event id drops the click without logging.
                    if (view instanceof BadgeEventTaskView) {
                        taskView = (BadgeEventTaskView) view;
                    } else {
                        taskView = null;
                    }
                    if (taskView != null) {
                        PaintingTaskBrief taskBrief = taskView.getTaskBrief();
                        if (taskBrief != null) {
                            BadgeEventInfo eventInfo = fragment.eventInfo;
                            if (eventInfo != null) {
                                String eventId = eventInfo.getId();
                                if (eventId != null) {
                                    // Event info is read again here, but the analytics event below
                                    // is logged once the id check passes, whichever branch runs.
                                    BadgeEventInfo currentInfo = fragment.eventInfo;
                                    if (currentInfo != null) {
                                        // Finished tasks open the detail dialog instead of the
                                        // task. This needs the fragment to be attached for its
                                        // child fragment manager, and is skipped for task ids
                                        // already in shownBriefIds.
                                        if (taskBrief.getExecuteStatus() == ExecuteStatus.Done) {
                                            if (fragment.isAdded()) {
                                                String taskId = taskBrief.getId();
                                                if (!fragment.getShownBriefIds().contains(taskId)) {
                                                    TaskDetailDialogFragment detailDialog = TaskDetailDialogFragment.Factory.newInstance(taskId, taskBrief);
                                                    detailDialog.setCancelable(false);
                                                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                                    detailDialog.show(childFragmentManager, "task_detail_dialog");
                                                }
                                            }
                                        } else {
                                            if (UnlockConfig.enabled) {
                                                // Tasks already unlocked open directly
                                                List<UnlockTaskInfo> unlockTasks = fragment.unlockTasks;
                                                boolean unlocked = false;
                                                // A task counts as unlocked when any UnlockTaskInfo
                                                // has a taskId equal to the brief's id.
                                                for (UnlockTaskInfo unlockTask : unlockTasks) {
                                                    if (Intrinsics.areEqual(unlockTask.taskId, taskBrief.getId())) {
                                                        unlocked = true;
                                                        break;
                                                    }
                                                }
                                                // For a locked task outside debugging, the first one
                                                // is free while getUnlockFirstPic is false: it is
                                                // recorded through recordUnlockFirstPic and opened.
                                                // Later ones show the loading view and an ad, with
                                                // UnlockTaskCallback holding the fragment, activity
                                                // and brief. Nothing happens if the fragment has no
                                                // activity.
                                                if (!unlocked && !currentInfo.isDebugging()) {
                                                    if (!currentInfo.getBadgeEventSaveInfo().getUnlockFirstPic()) {
                                                        currentInfo.recordUnlockFirstPic();
                                                        fragment.openTaskFromBrief(taskBrief);
                                                    } else {
                                                        FragmentActivity activity = fragment.getActivity();
                                                        if (activity != null) {
                                                            View loadingView = fragment.loadingView;
                                                            loadingView.setVisibility(0);
                                                            fragment.getStyleHelper().showAd(activity, new UnlockTaskCallback(fragment, activity, taskBrief));
                                                        }
                                                    }
                                                } else {
                                                    fragment.openTaskFromBrief(taskBrief);
                                                }
                                            } else {
                                                // With unlocking disabled, every unfinished task
                                                // opens directly.
                                                fragment.openTaskFromBrief(taskBrief);
                                            }
                                        }
                                    }
                                    // Logged for each click that passed the event id check, with
                                    // the event id and the task id as cardName.
                                    Bundle bundle = BundleUtils.bundleOf("eventKey", eventId);
                                    bundle.putString("cardName", taskBrief.getId());
                                    Analytics.logEvent(bundle, "BadgeEvent_Image_onClick");
                                }
                            }
                        }
                    }
                    return;
                }
            case 13:
                {
                    DialogFragment dialog = (HintFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 14:
                {
                    DialogFragment dialog = (DialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 15:
                {
                    FragmentActivity parentActivity = (FragmentActivity) target;
                    // Shows a locked-gift toast while the constellation is not all finished; after
                    // that the click does nothing here.
                    if (!ConstellationInfo.Companion.getConstellationInfo().isAllFinished()) {
                        ToastHelper.Companion.makeText(parentActivity, R.string.constellation_gift_locked, 0).show();
                    }
                    return;
                }
            case 16:
                {
                    DialogFragment dialog = (PurchaseDialog) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 17:
                {
                    SurveyDialog dialog = (SurveyDialog) target;
                    dialog.dismissAllowingStateLoss();
                    // The dialog is dismissed first, then the cancel click is logged.
                    dialog.logClick("cancel");
                    return;
                }
            case 18:
                {
                    DialogFragment dialog = (HalloweenJourneyDialog) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 19:
                {
                    MyWorksFragment fragment = (MyWorksFragment) target;
                    fragment.scrollListsToTop();
                    ViewPager pager = fragment.pager;
                    int currentItem = pager.getCurrentItem();
                    // The page name comes from the current pager item: 0 gives in progress, 1
                    // gives achieve, and any other index, for example 2, gives collect.
                    String page = currentItem != 0 ? currentItem != 1 ? "collect" : "achieve" : "in progress";
                    Bundle bundle = BundleUtils.bundleOf("page", page);
                    Analytics.logEvent(bundle, "ScrollToTop_Button_onClick");
                    return;
                }
            case 20:
                {
                    LogOutDialog dialog = (LogOutDialog) target;
                    dialog.dismissAllowingStateLoss();
                    Bundle bundle = BundleUtils.bundleOf("btn", "close");
                    // Records the close button together with the source the dialog was opened
                    // from.
                    bundle.putString("from", dialog.getFromSource());
                    Analytics.logEvent(bundle, "Logout_Window_onClick");
                    return;
                }
            case 21:
                {
                    PromotionStoreDialog dialog = (PromotionStoreDialog) target;
                    Merchandise merchandise = MerchandiseCatalog.find("9.99usd_unlimitedhints");
                    // Nothing happens while a purchase is running. Otherwise the purchase starts
                    // only when the catalog has the product and its getMakePurchase is true. The
                    // click is logged under the dialog's eventPrefix plus _onClick in either case.
                    if (!dialog.isPurchasing) {
                        if (merchandise != null && merchandise.getMakePurchase()) {
                            dialog.startPurchase(new ProductInfo("9.99usd_unlimitedhints", "inapp", merchandise));
                        }
                        String eventName = StringUtils.concat(new StringBuilder(), dialog.eventPrefix, "_onClick");
                        Bundle bundle = BundleUtils.bundleOf("btn", "9.99");
                        Analytics.logEvent(bundle, eventName);
                    }
                    return;
                }
            case 22:
                {
                    DialogFragment dialog = (DialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 23:
                {
                    UnlockRewardLoadingDialog dialog = (UnlockRewardLoadingDialog) target;
                    // Logs the unlock click, lets an attached RewardCallback request its ad, then
                    // dismisses the dialog.
                    dialog.logClickEvent("unlock");
                    UnlockRewardLoadingDialog.RewardCallback listener = dialog.getListener();
                    if (listener != null) {
                        listener.onAdRequested();
                    }
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 24:
                {
                    ScratchcardRewardDialog dialog = (ScratchcardRewardDialog) target;
                    // isScratching is set before the animation so later taps are ignored. The
                    // scratch result is drawn from ScratchcardInfo before the GIF plays, and
                    // ScratchingGifTarget receives the loaded animation together with the dialog.
                    if (!dialog.isScratching) {
                        dialog.isScratching = true;
                        dialog.scratchResult = ScratchcardInfo.INSTANCE.scratch();
                        View animationView = dialog.ivScratchingAnimation;
                        Glide.with(animationView.getContext()).asGif().load(Integer.valueOf(R.raw.scratchcard_scratching))
                                .into(new ScratchingGifTarget(dialog));
                    }
                    return;
                }
            case 25:
                {
                    DialogFragment dialog = (StoryEventDialogFragment) target;
                    dialog.dismissAllowingStateLoss();
                    return;
                }
            case 26:
                {
                    ShareDialog dialog = (ShareDialog) target;
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        PaintingTaskBrief taskBrief = dialog.taskBrief;
                        if (taskBrief != null) {
                            View progressView = dialog.progressView;
                            // Shows the progress view, then runs ShareImageSource on the io
                            // scheduler with a new empty ObjectRef and delivers its result to
                            // ShareResultObserver on the main-thread scheduler. The share click is
                            // logged even when the activity or brief is missing.
                            progressView.setVisibility(0);
                            kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
                            ShareImageSource source = new ShareImageSource(activity, holder, taskBrief, dialog);
                            Single stream = new SingleCreate(source).subscribeOn(SchedulerProvider.io);
                            Scheduler mainScheduler = MainThreadScheduler.get();
                            new ObserveOnSingle(stream, mainScheduler).subscribe(new ShareResultObserver(activity, dialog));
                        }
                    }
                    dialog.logClick("share");
                    return;
                }
            case 27:
                {
                    View.OnClickListener clickListener = (View.OnClickListener) target;
                    // Forwards the click to the wrapped listener first, then logs a no-ads banner
                    // click.
                    clickListener.onClick(view);
                    Bundle bundle = BundleUtils.bundleOf("type", "noads");
                    Analytics.logEvent(bundle, "Gallery_Banner_onClick");
                    return;
                }
            case 28:
                {
                    EventDetailAdapter.EventDetailListener listener = (EventDetailAdapter.EventDetailListener) target;
                    // A null listener is skipped.
                    if (listener != null) {
                        listener.onEventClick();
                    }
                    return;
                }
            default:
                {
                    RankingView.ItemHolder holder = (RankingView.ItemHolder) target;
                    // Calls the holder's listener with its ranking item and true, only when both
                    // are set.
                    RankingItem rankingItem = holder.rankingItem;
                    if (rankingItem != null) {
                        RankingView.OnItemClickListener listener = holder.listener;
                        if (listener != null) {
                            listener.onItemClick(rankingItem, true);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Both helpers log the call through Logger and return without launching when the intent is
     * null. Otherwise they report the intent to BrandSafetyUtils.detectAdClick with the tag bolts
     * and then start it on the given context.
     */
    public static void startActivityForResultSafely(androidx.activity.ComponentActivity context, android.content.Intent intent, int requestCode){Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");if(intent==null){return;}BrandSafetyUtils.detectAdClick(intent,"bolts");context.startActivityForResult(intent,requestCode);}public static void startActivitySafely(android.content.Context context, android.content.Intent intent){Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if(intent==null){return;}BrandSafetyUtils.detectAdClick(intent,"bolts");context.startActivity(intent);}
}
