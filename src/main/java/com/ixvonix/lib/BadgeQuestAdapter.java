/*
 * Adds one badge quest header row at position 0 to a painting task list adapter, and shifts every
 * task row down by one position. updateBadgeInfo stores the first quest of a list and rebinds only
 * the header. updateItems refreshes all rows. Binding a header shows the badge images, the
 * progress and the reward buttons. Binding a task row starts an IO coroutine that applies the
 * quest's state to that task's holder.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class BadgeQuestAdapter extends PaintingTaskListAdapter {
    /**
     * Also passed to each header view holder when it is created, and used by the enabled reward
     * buttons when they are clicked.
     */
    public BadgeQuestListener listener;
    public OnBadgeClickListener onBadgeClickListener;
    /**
     * Quest shown in the header. It is null until updateBadgeInfo receives a non-empty list, and
     * while it is null neither header nor task rows get quest-specific binding.
     */
    public BadgeQuestData questData;
    public final Context context3;
    /**
     * Set to true in the constructor and never changed, so isStaggered always returns true.
     */
    public final boolean showHeader;

    public static interface BadgeQuestListener {
        void onHeaderClick();

        void onTaskClick(int i);

        void onTaskLongClick(int i);

        void onRetry();
    }

    public static interface OnBadgeClickListener {
        void onBadgeClick(String badgeKey);
    }

    public BadgeQuestAdapter(Context p0, LifecycleOwner p1) {
        super(p0, false, true, true, true, true, 0, false, 0, p1, false, false, false, null, true);
        this.context3 = p0;
        this.showHeader = true;
    }

    @Override
    public final int getItemCount() {
        // The extra slot is the header, so 5 tasks give 6 rows.
        return super.getItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int p0) {
        // 27 marks the header row, and onCreateViewHolder inflates the header layout for it.
        return p0 == 0 ? 27 : super.getItemViewType(p0);
    }

    @Override
    public final PaintingTaskBrief getItem(int p0) {
        // Converts an adapter position to a task index: position 1 maps to task 0, and position 0,
        // the header, would ask for index -1.
        return super.getItem(p0 - 1);
    }

    @Override
    public final boolean isStaggered() {
        return this.showHeader;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        // The base class binds first, then this adds the header or task-specific binding.
        super.onBindViewHolder(holder, position);
        if (holder instanceof BadgeQuestHeaderViewHolder) {
            BadgeQuestData questData = this.questData;
            if (questData != null) {
                BadgeQuestHeaderViewHolder holder1 = (BadgeQuestHeaderViewHolder) holder;
                holder1.badgeId = questData.id;
                // Images load only when ActivityUtils.isAlive accepts the item view's context. The
                // text and progress below are set either way.
                if (ActivityUtils.isAlive(holder1.itemView.getContext())) {
                    Glide.with(holder1.itemView.getContext()).load(questData.imageUrl).into(holder1.badgeImageView);
                    Glide.with(holder1.itemView.getContext()).load(questData.img2).into(holder1.badgeBackgroundView);
                }
                // The badge click handler is attached only if a listener exists at bind time. The
                // lambda reads the field again when clicked.
                if (this.onBadgeClickListener != null) {
                    holder1.badgeImageView.setOnClickListener(v -> this.onBadgeClickListener.onBadgeClick(questData.id));
                }
                holder1.titleView.setText(questData.title);
                holder1.descriptionView.setText(questData.description);
                // With 3 of 10 tasks finished, the bar gets max 10 and progress 3, the progress
                // text shows "3" and the total text is formatted from over_n with 10.
                int finishedCount = questData.getFinishedTaskIds().size();
                int totalCount = questData.getTaskIds().size();
                holder1.progressBar.setMax(totalCount);
                holder1.progressBar.setProgress(finishedCount);
                holder1.progressText.setText(String.valueOf(finishedCount));
                holder1.totalText.setText(holder1.itemView.getContext()
                        .getString(com.coloring.book.festival.paint.by.numbers.R.string.over_n,
                        Integer.valueOf(totalCount)));
                boolean completed = questData.isCompleted();
                // The locked overlay is GONE once the quest is completed and VISIBLE otherwise.
                holder1.lockedView.setVisibility(completed ? 8 : 0);
                // The button shows only for a positive reward count. It is enabled only when the
                // quest is completed and the claimed flag is still zero.
                if (questData.firstRewardCount > 0) {
                    boolean claimed = questData.firstRewardClaimed != 0;
                    boolean enabled = completed && !claimed;
                    holder1.firstRewardButton.setVisibility(0);
                    holder1.firstRewardButton.setEnabled(enabled);
                    holder1.firstRewardIcon.setEnabled(enabled);
                    holder1.firstRewardText.setEnabled(enabled);
                    holder1.firstRewardText.setText(holder1.itemView.getContext()
                            .getString(com.coloring.book.festival.paint.by.numbers.R.string.multiply_n,
                            Integer.valueOf(questData.firstRewardCount)));
                    if (enabled) {
                        holder1.firstRewardButton.setOnClickListener(v -> this.listener.onTaskClick(questData.firstRewardCount));
                    }
                } else {
                    holder1.firstRewardButton.setVisibility(8);
                }
                // The second reward follows the same rules as the first, using its own count and
                // claimed flag.
                if (questData.secondRewardCount > 0) {
                    boolean claimed = questData.secondRewardClaimed != 0;
                    boolean enabled = completed && !claimed;
                    holder1.secondRewardButton.setVisibility(0);
                    holder1.secondRewardButton.setEnabled(enabled);
                    holder1.secondRewardIcon.setEnabled(enabled);
                    holder1.secondRewardText.setEnabled(enabled);
                    holder1.secondRewardText.setText(holder1.itemView.getContext()
                            .getString(com.coloring.book.festival.paint.by.numbers.R.string.multiply_n,
                            Integer.valueOf(questData.secondRewardCount)));
                    if (enabled) {
                        holder1.secondRewardButton.setOnClickListener(v -> this.listener.onTaskLongClick(questData.secondRewardCount));
                    }
                } else {
                    holder1.secondRewardButton.setVisibility(8);
                }
            }
            // The header holder returns here, so the task-row branch below never runs for it.
            return;
        }
        if (holder instanceof BadgeQuestViewHolder) {
            BadgeQuestData questData = this.questData;
            if (questData != null) {
                BadgeQuestViewHolder holder2 = (BadgeQuestViewHolder) holder;
                // getItem already subtracts the header slot. A null item or a null questData skips
                // the coroutine.
                PaintingTaskBrief item = this.getItem(position);
                if (item != null) {
                    // Each bind creates a new Job-backed scope and runs BadgeSetCoroutine on the
                    // IO dispatcher with the quest, the task and the holder.
                    CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(DelayKt.createJob()), Dispatchers.getIO(),
                            new BadgeSetCoroutine(questData, item, holder2, null), 2);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Types 2 and 3 both inflate the task item layout, 27 inflates the header, and every other
        // type goes to the base class.
        if (viewType != 2 && viewType != 3) {
            if (viewType != 27) {
                return super.onCreateViewHolder(parent, viewType);
            }
            View view = LayoutInflater.from(this.context3)
                    .inflate(com.coloring.book.festival.paint.by.numbers.R.layout.layout_badge_quest_detail_header,
                    parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // The holder receives the listener reference current at creation, so reassigning the
            // field later does not reach holders that already exist.
            return new BadgeQuestHeaderViewHolder(view, this.listener);
        } else {
            View itemView = LayoutInflater.from(this.context3)
                    .inflate(com.coloring.book.festival.paint.by.numbers.R.layout.layout_badge_quest_task_item,
                    parent, false);
            int variant = 0;
            if (viewType == 3) {
                // Type 3 selects variant 1 and type 2 keeps variant 0.
                variant = 1;
            }
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new BadgeQuestViewHolder(itemView, this.itemActionListener, variant);
        }
    }

    @Override
    public final void updateItems(List<PaintingTaskBrief> originList) {
        Intrinsics.checkNotNullParameter(originList, "originList");
        super.updateItems(originList);
        // Rebinding everything keeps the header and all shifted task rows consistent after the
        // list changes.
        this.notifyDataSetChanged();
    }

    /** The header shows the first badge quest of [badges]; null when there is none. */
    public final void updateBadgeInfo(List<BadgeQuestData> badges) {
        this.questData = badges == null || badges.isEmpty() ? null : badges.get(0);
        // Only the header row depends on questData, so only position 0 is rebound.
        this.notifyItemChanged(0);
    }
}
