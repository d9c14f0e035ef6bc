package com.ixvonix.lib

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R

/** A task row of a badge quest: the task item plus its quest state text, badge image and status mark. */
class BadgeQuestViewHolder(view: View, listener: PaintingTaskListAdapter.ItemActionListener?, itemType: Int) :
    PaintingTaskListAdapter.PaintingTaskViewHolder(view, listener, itemType) {
    val stateText: AppCompatTextView = view.findViewById(R.id.tv_quest_state)
    val badgeImage: AppCompatImageView = view.findViewById(R.id.iv_quest_badge)
    val statusView: View = view.findViewById(R.id.iv_quest_status)
}
