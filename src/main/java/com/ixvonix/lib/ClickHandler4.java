/*
 * One listener class serves several screens: the int id fixed at construction picks a branch in
 * onClick, and target and extra hold the two captured objects that branch casts back to concrete
 * types. The branches share a badge event poster, start a card event ad, redeem a scratch card
 * reward by its type, save a paint animation setting and forward a task click, while any other id
 * hands both objects and the view to Ad.d. Any Throwable from a branch is rethrown unchanged, and
 * scratch card navigation goes through startFragmentActivity.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.ScratchcardRewardDialog.*;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ScratchcardReward;
import com.norsalix.art.view.SettingsAnimEffectItem;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

// Shared click listener; the id selects which handler runs.
public final class ClickHandler4 implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int id;

    /**
     * Mind the order: this constructor stores the activity as target and the dialog as extra,
     * which is what branches 2 and 3 expect, while the general constructor below stores its first
     * argument as target.
     */
    public ClickHandler4(BaseDialogFragment baseDialogFragment, FragmentActivity fragmentActivity, int i) {
        this.id = i;
        this.extra = baseDialogFragment;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A wrong id or a swapped constructor argument only surfaces here, as a
            // ClassCastException when the branch casts target or extra.
            switch (this.id) {
                case 0: {
                    FragmentActivity parentActivity = (FragmentActivity) this.target;
                    BadgeEventInfo eventInfo = (BadgeEventInfo) this.extra;
                    Intrinsics.checkNotNullParameter(parentActivity, "$parentActivity");
                    Intrinsics.checkNotNullParameter(eventInfo, "$eventInfo");
                    // The poster share runs as a coroutine, so the analytics event below is logged
                    // at once without waiting for the share to finish.
                    CoroutineHelper.launch(new SharePosterSuspend(parentActivity, eventInfo));
                    Bundle bundle = BundleUtils.bundleOf("button", "share");
                    bundle.putString("eventKey", eventInfo.getId());
                    Analytics.INSTANCE.logEvent(bundle, "BadgeEvent_Button_onClick");
                    return;
                }
                case 1: {
                    CardEventGuideDialog fragment = (CardEventGuideDialog) this.target;
                    CardEventInfo eventInfo = (CardEventInfo) this.extra;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(eventInfo, "$eventInfo");
                    // The ad is shown only while the fragment is attached and holds its own
                    // eventInfo; the captured eventInfo is still used for the analytics event,
                    // which is logged either way.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        CardEventInfo cardEventInfo = fragment.eventInfo;
                        if (cardEventInfo != null) {
                            fragment.showLoading();
                            fragment.controller.showAd(activity, new CardEventRewardAction(fragment, activity, cardEventInfo));
                        }
                    }
                    Bundle bundle = BundleUtils.bundleOf("button", "go");
                    bundle.putString("eventKey", eventInfo.getId());
                    Analytics.INSTANCE.logEvent(bundle, "CardEvent_VideoDialog_onClick");
                    return;
                }
                case 2: {
                    ScratchcardRewardDialog dialog = (ScratchcardRewardDialog) this.extra;
                    FragmentActivity parentActivity = (FragmentActivity) this.target;
                    int initialState = ScratchcardRewardDialog.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    Intrinsics.checkNotNullParameter(parentActivity, "$parentActivity");
                    // Once the reward is claimed every click is ignored, analytics included.
                    if (!dialog.isClaimed) {
                        ScratchcardReward scratchcardReward = dialog.reward;
                        // A null reward gives a null type, which matches no branch below and also
                        // skips the logging at the end.
                        Integer rewardType = scratchcardReward != null ? scratchcardReward.getRewardType() : null;
                        // Types 0 and 1 redeem through the reward view model after a rewarded ad;
                        // type 2 does the same through the task view model.
                        if (rewardType != null && rewardType.intValue() == 0 || (rewardType != null && rewardType.intValue() == 1)) {
                            dialog.showRewardAd(false, new RedeemWithRewardViewModelAction(parentActivity, dialog, scratchcardReward));
                        } else if (rewardType != null && rewardType.intValue() == 2) {
                            dialog.showRewardAd(false, new RedeemWithTaskViewModelAction(parentActivity, dialog, scratchcardReward));
                        } else if (rewardType != null && rewardType.intValue() == 3) {
                            Context requireContext = dialog.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            // Type 3 opens the painting task list for "scratch_card_event" with no
                            // ad and closes the dialog; dismissAllowingStateLoss still dismisses
                            // if the state was already saved.
                            startFragmentActivity(dialog, PaintingTaskListActivity.IntentFactory.createEventIntent(requireContext, "scratch_card_event", null));
                            dialog.dismissAllowingStateLoss();
                        } else if (rewardType != null && rewardType.intValue() == 4) {
                            PaintingTaskBrief taskBrief = scratchcardReward.getTaskBrief();
                            // Type 4 needs a task brief; without one the click returns here,
                            // before the analytics event at the end.
                            if (taskBrief == null) {
                                return;
                            }
                            OpenPaintingTaskAction openPaintingTaskAction = new OpenPaintingTaskAction(scratchcardReward, taskBrief, parentActivity, dialog);
                            FragmentActivity fragmentActivity = dialog.getActivity();
                            if (fragmentActivity != null) {
                                AdFlags.INSTANCE.getClass();
                                // With ads off the task opens at once; otherwise the loading view
                                // is shown and the action runs through the interstitial ad
                                // callback. If the dialog has no activity, nothing opens.
                                if (!AdFlags.adsEnabled) {
                                    openPaintingTaskAction.invoke();
                                } else {
                                    View loadingView = dialog.loadingView;
                                    if (loadingView == null) {
                                        // This call always throws, so the throw after it only ends
                                        // the path for the compiler.
                                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                                        throw null;
                                    }
                                    loadingView.setVisibility(0);
                                    dialog.interstitialAdController.showAd(fragmentActivity, new ScratchcardAdAction(dialog, fragmentActivity, openPaintingTaskAction));
                                }
                            }
                        } else if (rewardType != null && rewardType.intValue() == 5) {
                            // Type 5 opens the task list after a rewarded ad, and types 6 and 7
                            // open the story event list the same way.
                            dialog.showRewardAd(false, new OpenTaskListAction(parentActivity, dialog, scratchcardReward));
                        } else if (rewardType != null && rewardType.intValue() == 6 || (rewardType != null && rewardType.intValue() == 7)) {
                            dialog.showRewardAd(false, new OpenStoryEventListAction(parentActivity, dialog, scratchcardReward));
                        } else if (rewardType != null && rewardType.intValue() == 8 || (rewardType != null && rewardType.intValue() == 9)
                                || (rewardType != null && rewardType.intValue() == 10)) {
                            // Types 8, 9 and 10 are subscription offers; the BillingViewModel is
                            // scoped to the dialog through ViewModelProvider(dialog).
                            ViewModel viewModel = new ViewModelProvider(dialog).get(BillingViewModel.class);
                            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this)[\u2026ingViewModel::class.java]");
                            BillingViewModel billingViewModel = (BillingViewModel) viewModel;
                            // An existing subscription only shows a short toast; otherwise the
                            // purchase state is observed on the dialog's view lifecycle, so
                            // RedeemOnConfirmAction runs with this reward on each change until
                            // that view is destroyed.
                            if (billingViewModel.isSubscribed()) {
                                ToastHelper.Companion.makeText(parentActivity, R.string.toast_message_already_subscribe, 0).show();
                            } else {
                                LiveData purchaseState = billingViewModel.purchaseLiveData;
                                LifecycleOwner viewLifecycleOwner = dialog.getViewLifecycleOwner();
                                RedeemOnConfirmAction redeemOnConfirmAction = new RedeemOnConfirmAction(dialog, scratchcardReward);
                                purchaseState.observe(viewLifecycleOwner, new FunctionObserver(redeemOnConfirmAction, 4));
                                String productId = null;
                                // Maps the type to a product id, e.g. type 9 gives
                                // "3.99usd_month_discount", bought as a "subs" product; with no id
                                // no purchase starts.
                                switch (scratchcardReward.getRewardType()) {
                                    case 8:
                                        productId = "8.99usd_year_discount";
                                        break;
                                    case 9:
                                        productId = "3.99usd_month_discount";
                                        break;
                                    case 10:
                                        productId = "1.99usd_week_discount";
                                        break;
                                    default:
                                        break;
                                }
                                if (productId != null) {
                                    billingViewModel.purchase(parentActivity, productId, "subs");
                                }
                            }
                        }
                        // Logged for any non-null reward, whatever its type, except type 4 without
                        // a task brief, using the report name ScratchcardReward gives for the
                        // type.
                        if (scratchcardReward != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", ScratchcardReward.Companion.getTypeForEventReport(scratchcardReward.getRewardType()));
                            Analytics.INSTANCE.logEvent(bundle, "HalloweenScratch_DialogReward_onClick");
                        }
                    }
                    return;
                }
                case 3: {
                    PaintSettingsDialog dialog = (PaintSettingsDialog) this.extra;
                    FragmentActivity parentActivity = (FragmentActivity) this.target;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    Intrinsics.checkNotNullParameter(parentActivity, "$parentActivity");
                    // Clicks from any other kind of view are ignored, so nothing is saved or
                    // logged.
                    if (view instanceof SettingsAnimEffectItem) {
                        SettingsAnimEffectItem settingsAnimEffectItem = (SettingsAnimEffectItem) view;
                        dialog.animEffectSelector.select(settingsAnimEffectItem);
                        boolean animEffect = settingsAnimEffectItem.getAnimEffect();
                        // Below API 26 the flag goes through PrefsUtils; from 26 on it is written
                        // straight into the app's "misc_prefs" file with apply, which saves
                        // asynchronously.
                        if (Build.VERSION.SDK_INT < 26) {
                            PrefsUtils.putBoolean("prefAnimEffectThumbnail", animEffect);
                        } else {
                            SharedPreferences edit = parentActivity.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                            Intrinsics.checkNotNullExpressionValue(edit, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                            edit.edit().putBoolean("prefAnimEffectThumbnail", animEffect).apply();
                        }
                        dialog.settingsChanged = true;
                        Bundle bundle = BundleUtils.bundleOf("btn_text", "animation");
                        Analytics.INSTANCE.logEvent(bundle, "PaintingTaskActivity_SetWindow_onClick");
                    }
                    return;
                }
                case 4: {
                    PaintingTaskAdapter.TaskViewHolder holder = (PaintingTaskAdapter.TaskViewHolder) this.target;
                    PaintingTaskBrief taskBrief = (PaintingTaskBrief) this.extra;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    Intrinsics.checkNotNullParameter(taskBrief, "$taskBrief");
                    // A holder without a listener ignores the click.
                    PaintingTaskAdapter.TaskViewHolder.Listener listener = holder.listener;
                    if (listener != null) {
                        listener.onTaskClick(taskBrief);
                    }
                    return;
                }
                default:
                    // Any id other than 0 to 4 lands here, passing both captured objects and the
                    // clicked view to Ad.d.
                    Ad.d((PNAPIContentInfoView) this.target, (ContentInfoIconAction) this.extra, view);
                    return;
            }
        } catch (Throwable th) {
            // rethrow never returns; the throw keyword only tells the compiler this path ends.
            throw rethrow(th);
        }
    }

    public ClickHandler4(Object obj, Object obj2, int i) {
        this.id = i;
        this.target = obj;
        this.extra = obj2;
    }

    // SafeDK wrapper around Fragment.startActivity.
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        // A null intent is dropped after logging; otherwise it goes to
        // BrandSafetyUtils.detectAdClick with the tag "bolts" before the fragment starts it.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        fragment.startActivity(intent);
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so the original
     * Throwable, checked or not, leaves onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
