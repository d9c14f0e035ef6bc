/*
 * One click listener covers many screens: the integer kind picks one of eleven handlers, and each
 * handler casts owner and payload to the types it expects. A mismatched kind, owner or payload
 * therefore fails with ClassCastException at click time. Most handlers notify a listener held by
 * the owner or start or dismiss UI, and several log an analytics event. Kinds 8 to 10 hand off to
 * static methods of ad view classes.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.SettingsAnimEffectItem;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class MultiClickListener implements android.view.View.OnClickListener {

	/**
	 * Values 0 to 9 select their own handler; 10 and any other value, negative ones included, fall
	 * through to onClick10.
	 */
	public final int kind;
	public final Object owner;
	public final Object payload;

	public MultiClickListener(int kind, Object owner, Object payload) {
		this.kind = kind;
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
        // The kind tag selects which click handler runs.
        switch (kind) {
            case 0:
                onClick0(view);
                break;
            case 1:
                onClick1(view);
                break;
            case 2:
                onClick2(view);
                break;
            case 3:
                onClick3(view);
                break;
            case 4:
                onClick4(view);
                break;
            case 5:
                onClick5(view);
                break;
            case 6:
                onClick6(view);
                break;
            case 7:
                onClick7(view);
                break;
            case 8:
                onClick8(view);
                break;
            case 9:
                onClick9(view);
                break;
            default:
                onClick10(view);
                break;
        }
	}

    /**
     * Owner is the finish activity and payload is the task id. A click while the preview plays
     * stops it and loads the finished image; otherwise it reloads recommendations and returns the
     * list to its first page.
     */
    private void onClick0(View view) {
        TaskFinishedWithRecommendListActivity activity = (TaskFinishedWithRecommendListActivity) this.owner;
        String taskId = (String) this.payload;
        if (activity.isPreviewPlaying()) {
            activity.stopPreviewAnimation();
            String finishedImagePath = PaintingTask.Companion.getFinishedImagePath(activity, taskId);
            View contentView = activity.rvFinishWithRecommendTaskList;
            // The image load is posted to the list view. If that view is null, the preview is
            // stopped but no image is loaded.
            if (contentView != null) {
                contentView.post(new PreviewLoadRunnable(activity, taskId, finishedImagePath, false));
            }
        } else {
            EasterTaskViewModel recommendLoader = activity.recommendListViewModel;
            if (recommendLoader != null) {
                recommendLoader.getRecommendList(taskId).observe(activity, new RecommendListObserver(activity, 5));
            }
            // The index is reset before scrolling because the scroll target is read back from
            // getPageIndex.
            activity.setPageIndex(0);
            activity.rvFinishWithRecommendTaskList.scrollToPosition(activity.getPageIndex());
        }
    }

    /**
     * The badge click event is logged even when the holder has no listener.
     */
    private void onClick1(View view) {
        BadgeAdapter.BadgeHolder holder = (BadgeAdapter.BadgeHolder) this.owner;
        BadgeQuestData badge = (BadgeQuestData) this.payload;
        BadgeAdapter.OnBadgeClickListener listener = holder.badgeClickListener;
        if (listener != null) {
            listener.onBadgeClick(badge);
        }
        Bundle bundle = new Bundle();
        bundle.putString("badgeKey", badge.id);
        Analytics.logEvent(bundle, "BadgeListPage_Badge_onClick");
    }

    /**
     * The listener runs before the dialog is dismissed. dismissAllowingStateLoss also works after
     * the host has saved its state.
     */
    private void onClick2(View view) {
        CardEventGuideDialog dialog = (CardEventGuideDialog) this.owner;
        CardEventInfo eventInfo = (CardEventInfo) this.payload;
        CardEventGuideDialog.CardEventDialogListener listener = dialog.listener;
        if (listener != null) {
            listener.onAction();
        }
        dialog.dismissAllowingStateLoss();
        Bundle bundle = BundleUtils.bundleOf("button", "go");
        bundle.putString("eventKey", eventInfo.getId());
        Analytics.logEvent(bundle, "CardEvent_GuideDialog_onClick");
    }

    /**
     * Opens the library screen for the category key read from remote config, then closes the
     * dialog and logs the event.
     */
    private void onClick3(View view) {
        DialogFragment dialog = (EasterFragment) this.owner;
        FragmentActivity parentActivity = (FragmentActivity) this.payload;
        safeStartActivity(dialog,
                PaintingTaskListActivity.IntentFactory.createLibraryIntent(parentActivity,
                        FirebaseRemoteConfigManager.Companion.getInstance(parentActivity).getEasterCategoryKey(), null));
        dialog.dismissAllowingStateLoss();
        Analytics.logEvent("EasterEvent_GO_onClick");
    }

    /**
     * Only clicks on a SettingsAnimEffectItem do anything. That item becomes the selected one in
     * the toggle, and its anim effect value is saved and logged.
     */
    private void onClick4(View view) {
        SettingsFragment fragment = (SettingsFragment) this.owner;
        Context context = (Context) this.payload;
        SettingsAnimEffectItem item = null;
        if (view instanceof SettingsAnimEffectItem) {
            item = (SettingsAnimEffectItem) view;
        }
        if (item != null) {
            fragment.animEffectToggle.select((SettingsAnimEffectItem) view);
            boolean animEffect = item.getAnimEffect();
            // Both branches store the same key. On API 26 and above it is written straight to the
            // misc_prefs file in private mode, which is what mode 0 means.
            if (Build.VERSION.SDK_INT < 26) {
                PrefsUtils.putBoolean("prefAnimEffectThumbnail", animEffect);
            } else {
                SharedPreferences sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences("misc_prefs", 0);
                sharedPreferences.edit().putBoolean("prefAnimEffectThumbnail", animEffect).apply();
            }
            // Marks the settings as changed so the fragment can see that a preference was updated.
            fragment.settingsChanged = true;
            Bundle bundle = new Bundle();
            bundle.putString("type", item.getAnimEffect() ? "on" : "off");
            Analytics.logEvent(bundle, "SettingsPaintAnimEffect_onClick");
        }
    }

    /**
     * Clicks are ignored while the fragment is loading. The first time, a guide dialog is shown;
     * after that, the library tab is selected and the fragment is dismissed.
     */
    private void onClick5(View view) {
        SwimEventFragment fragment = (SwimEventFragment) this.owner;
        FragmentActivity parentActivity = (FragmentActivity) this.payload;
        if (!fragment.isLoading) {
            Analytics.logEvent("BikiniEvent_GetShells_onClick");
            if (!SwimEventFragment.hasShownGuide()) {
                SwimEventGuideDialog guideDialog = new SwimEventGuideDialog();
                guideDialog.onGoListener = new SwimEventFragment.GuideGoListener(fragment, guideDialog, parentActivity);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                guideDialog.show(childFragmentManager, "swim_event_guide");
            } else {
                PaintingTaskListActivity activity;
                // The tab is switched only when the host is a PaintingTaskListActivity; the
                // fragment is dismissed in either case.
                if (parentActivity instanceof PaintingTaskListActivity) {
                    activity = (PaintingTaskListActivity) parentActivity;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    PaintingTaskListActivity.IntentFactory.selectTab(activity, TabInfo.TAB_INFO_LIBRARY, null, true, "");
                }
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Passes the badge's hint task id to the listener and logs the button click under the
     * fragment's badge key.
     */
    private void onClick6(View view) {
        BadgeDetailFragment fragment = (BadgeDetailFragment) this.owner;
        BadgeQuestData badgeInfo = (BadgeQuestData) this.payload;
        BadgeDetailFragment.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onHintRewardClick(badgeInfo.hintTaskId);
        }
        Bundle bundle = BundleUtils.bundleOf("button", "hint_reward");
        bundle.putString("badgeKey", fragment.badgeKey);
        Analytics.logEvent(bundle, "BadgeDetailPage_Button_onClick");
    }

    /**
     * Forwards the task brief to the holder's listener; nothing happens when no listener is set.
     */
    private void onClick7(View view) {
        PaintingTaskAdapter.TaskViewHolder content = (PaintingTaskAdapter.TaskViewHolder) this.owner;
        PaintingTaskBrief taskBrief = (PaintingTaskBrief) this.payload;
        PaintingTaskAdapter.TaskViewHolder.Listener listener = content.listener;
        if (listener != null) {
            listener.onTaskClick(taskBrief);
        }
    }

    /**
     * Passes owner, payload and the clicked view unchanged to ImageAdContentView.b.
     */
    private void onClick8(View view) {
        ImageAdContentView.b((ImageAdContentView) this.owner, (View.OnClickListener) this.payload, view);
    }

    /**
     * Passes owner, payload and the clicked view unchanged to Ad.e.
     */
    private void onClick9(View view) {
        Ad.e((PNAPIContentInfoView) this.owner, (ContentInfoIconAction) this.payload, view);
    }

    /**
     * Passes owner, payload and the clicked view unchanged to MRAIDView.g.
     */
    private void onClick10(View view) {
        MRAIDView.g((MRAIDView) this.owner, (String) this.payload, view);
    }

    /**
     * Logs the call and does nothing for a null intent. Otherwise it gives the intent to
     * BrandSafetyUtils.detectAdClick before the fragment starts the activity.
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
