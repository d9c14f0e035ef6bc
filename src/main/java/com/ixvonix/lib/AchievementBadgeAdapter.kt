/*
 * Shows a list of achievements as badge items in a RecyclerView. setData replaces the whole list
 * and redraws every item. onCreateViewHolder inflates each item and keeps its two image views in a
 * BadgeViewHolder. onBindViewHolder then fills those views with bitmaps for the level after each
 * achievement's collectedLevel. A tap on an item is passed to the optional listener.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.Achievement

class AchievementBadgeAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    internal interface OnBadgeClickListener {
        fun onAchievementClick(achievement: Achievement)
    }

    /**
     * The click lambda reads this field when the tap happens, so a listener set after binding
     * still receives taps on items already on screen.
     */
    @JvmField internal var listener: OnBadgeClickListener? = null
    private val context: Context = activity
    var achievements: List<Achievement> = emptyList()

    /** Shows [list] (null shows none) and refreshes the row. */
    fun setData(list: List<Achievement>?) {
        // Null becomes an empty list, so getItemCount and indexing in onBindViewHolder never see
        // null.
        achievements = list ?: emptyList()
        // Every item is rebound; there is no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return achievements.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val achievement = achievements[position]
        // onCreateViewHolder only ever creates BadgeViewHolder, so this cast succeeds; any other
        // holder would be left unbound.
        val holder = viewHolder as? BadgeViewHolder ?: return

        // Images are for the next level: an achievement with collectedLevel 0 shows its level-1
        // badge and level-1 marker.
        val badgeBitmap = achievement.getBadgeBitmap(context, achievement.collectedLevel + 1)
        holder.badgeView.setImageBitmap(badgeBitmap)

        val badgeLevelBitmap = achievement.getBadgeLevelBitmap(context, achievement.collectedLevel + 1)
        holder.levelView.setImageBitmap(badgeLevelBitmap)
        holder.itemView.setOnClickListener { listener?.onAchievementClick(achievement) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_achievement_badge_list_item, parent, false)

        return BadgeViewHolder(itemView)
    }

    private class BadgeViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        internal val badgeView: AppCompatImageView = itemView.findViewById(R.id.iv_badge)
        internal val levelView: AppCompatImageView = itemView.findViewById(R.id.iv_badge_level)
    }
}
