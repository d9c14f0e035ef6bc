/*
 * Task list adapter that appends one footer row after the tasks of its parent adapter. The last
 * position gets view type 25, which onCreateViewHolder inflates as the reward list footer, and
 * onBindViewHolder wires the footer button to footerClickCallback; every other position goes to
 * the parent. It also reports a staggered layout.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.jvm.internal.Intrinsics;

public final class RewardFooterAdapter extends PaintingTaskListAdapter {
    public final boolean staggered;
    /**
     * Read at bind time, so setting it after the footer is bound has no effect until that row is
     * bound again.
     */
    public FooterClickCallback footerClickCallback;
    public final Context activityContext;

    public TaskListener taskListener;
    public AdListener adListener;

    public interface FooterClickCallback {
        void onFooterClick();
    }

    /** The reward list's clicks on its tasks, bonus event banner and claimed rewards. */
    public interface TaskListener {
        void onGalleryClick(PaintingTaskBrief task);
        void onBuyItemClick(PaintingTaskBrief task, View animateView);
        void onBonusEventBannerClick(EventItem item);
        void onRewardClaimed(int reward);
    }

    public interface AdListener {
        void onWatchVideoClick(View adView);
    }

    public RewardFooterAdapter(FragmentActivity activity) {
        super(activity, false, true, false, false, false, 0, false, 0, null, false, false, false, null, false);
        this.activityContext = activity;
        this.staggered = true;
    }

    // One extra row for the footer after the task items
    @Override
    public final int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // With 4 tasks the count is 5 and position 4 is the footer; with no tasks position 0 is
        // the footer.
        if (i == getItemCount() - 1) {
            return 25;
        }
        return super.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // The parent binds every position first, the footer included; the footer-specific wiring
        // comes after.
        super.onBindViewHolder(viewHolder, i);

        if (viewHolder instanceof StoryRewardListFooterViewHolder) {
            StoryRewardListFooterViewHolder storyRewardListFooterViewHolder = (StoryRewardListFooterViewHolder) viewHolder;
            FooterClickCallback footerClickCallback = this.footerClickCallback;
            // A new listener is attached on each bind, carrying the current callback, which may be
            // null, and index 3.
            storyRewardListFooterViewHolder.footerButton.setOnClickListener(new IndexedClickListener(footerClickCallback, 3));
        }
    }

    @Override
    public final boolean isStaggered() {
        return staggered;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // Type 25 must match getItemViewType; any other type is created by the parent.
        if (i == 25) {
            return new StoryRewardListFooterViewHolder(DebugLog.inflate(this.activityContext, com.coloring.book.festival.paint.by.numbers.R.layout.layout_story_reward_list_footer, viewGroup, false, "from(context).inflate(R.…st_footer, parent, false)"));
        } else {
            return super.onCreateViewHolder(viewGroup, i);
        }
    }
}
