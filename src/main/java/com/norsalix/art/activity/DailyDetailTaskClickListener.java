package com.norsalix.art.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.RewardState;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The daily detail screen's task taps: a tap opens the picture or asks for its unlock; the ad
 * paths wait up to 7000 ms (700 ms ticks) for an ad.
 */
public final class DailyDetailTaskClickListener implements PaintingTaskListAdapter.ItemActionListener {
    public final DailyDetailActivity this$0;

    public DailyDetailTaskClickListener(DailyDetailActivity activity) {
        this.this$0 = activity;
    }

    /** Stores the unlock off the main thread; a spent unlock first takes its ad ticket or diamonds. */
    public final void onTaskUnlocked(String taskId, boolean spent) {
        if (spent) {
            if (AppConfig.enableAdTicket) this$0.adTicketViewModel.consumeTicket();
            else this$0.diamondViewModel.spendDiamonds(0);
        }
        Completable.fromAction(() -> this$0.unlockTaskViewModel.unlockTask(taskId, spent ? "ticket" : "ad"))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /** A rewarded ad from the unlock locations; the picture opens on close once rewarded. */
    public final void showRewardAd(DailyDetailActivity activity, String taskId) {
        DailyDetailRewardCallback callback = new DailyDetailRewardCallback(this$0, activity, new RewardState(), taskId, this);
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)) {
            AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, callback);
            return;
        }
        AdConfig.preloadAds(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, false);
        this$0.setCountDownTimer(new DailyDetailRewardTimer(this$0, activity, callback, 700L).start());
        DailyDetailActivity.setLoadingAdVisible(this$0, true);
    }

    /** The MAX rewarded "unlock" ad; the picture opens on close once rewarded. */
    public final void showMaxRewardAd(DailyDetailActivity activity, String taskId) {
        AdManager.setAdListener(new DailyDetailAdCallback(this$0, new RewardState(), taskId, this), "unlock");
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock");
            return;
        }
        AdManager.loadAd(activity, "unlock");
        this$0.setCountDownTimer(new DailyDetailAdTimer(this$0, activity, 700L).start());
        DailyDetailActivity.setLoadingAdVisible(this$0, true);
    }

    @Override
    public void onLongPress(int position, PaintingTaskBrief task) {
        this$0.openOrUnlock(task);
    }

    @Override
    public void onStoryEvent(int rewardCount, PaintingTaskBrief task) {
        this$0.openOrUnlock(task);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onScroll(float deltaX, float deltaY) {
    }

    @Override
    public void onCollect(PaintingTaskBrief task, boolean preview) {
    }

    @Override
    public void onBuy() {
    }

    @Override
    public void onAnimate(boolean show, View button, View target) {
    }

    @Override
    public void onPreviewClick(int[] location, PaintingTaskBrief item, int position, boolean gift, Bitmap bitmap, boolean reload) {
    }
}
