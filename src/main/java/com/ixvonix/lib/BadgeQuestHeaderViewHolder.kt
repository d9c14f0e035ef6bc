/*
 * Finds the header row's views once, when the holder is built, and exposes them as fields for the
 * binding code to fill. badgeId is the only field that changes after construction.
 */
package com.ixvonix.lib

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R

/** The badge quest header row: the badge, its texts, the task progress and the two reward slots; the close mark calls onHeaderClick. */
class BadgeQuestHeaderViewHolder(view: View, @JvmField val listener: BadgeQuestAdapter.BadgeQuestListener?) :
    RecyclerView.ViewHolder(view) {
    /**
     * Starts as null and is the one mutable field, so it holds whichever badge the row was last
     * bound to.
     */
    @JvmField var badgeId: String? = null
    @JvmField val badgeImageView: AppCompatImageView = view.findViewById(R.id.iv_quest_badge)
    /**
     * The badge and its background are separate image views, so each can be set on its own.
     */
    @JvmField val badgeBackgroundView: AppCompatImageView = view.findViewById(R.id.iv_quest_badge_bg)
    @JvmField val titleView: AppCompatTextView = view.findViewById(R.id.tv_quest_title)
    @JvmField val descriptionView: AppCompatTextView = view.findViewById(R.id.tv_quest_description)
    /**
     * Progress is shown both as a bar and as two texts, the done count and the total.
     */
    @JvmField val progressBar: ProgressBar = view.findViewById(R.id.pb_quest_progress)
    @JvmField val progressText: AppCompatTextView = view.findViewById(R.id.tv_quest_progress)
    @JvmField val totalText: AppCompatTextView = view.findViewById(R.id.tv_quest_total)
    @JvmField val lockedView: View = view.findViewById(R.id.iv_quest_locked)
    /**
     * Each reward slot is a clickable container with its own icon and text, for the first and the
     * second reward alike.
     */
    @JvmField val firstRewardButton: View = view.findViewById(R.id.ll_first_reward)
    @JvmField val firstRewardIcon: View = view.findViewById(R.id.iv_first_reward)
    @JvmField val firstRewardText: AppCompatTextView = view.findViewById(R.id.tv_first_reward)
    @JvmField val secondRewardButton: View = view.findViewById(R.id.ll_second_reward)
    @JvmField val secondRewardIcon: View = view.findViewById(R.id.iv_second_reward)
    @JvmField val secondRewardText: AppCompatTextView = view.findViewById(R.id.tv_second_reward)

    init {
        // Wired once per holder. onHeaderClick takes no arguments, so badgeId is not passed on,
        // and a null listener makes the tap do nothing.
        view.findViewById<View>(R.id.iv_quest_close).setOnClickListener { listener?.onHeaderClick() }
    }
}
