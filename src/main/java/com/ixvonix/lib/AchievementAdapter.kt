package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.Achievement

/**
 * The honour page's achievements (those unlocked on this device), each shown as My works' badge row
 * shows one: its badge and level art (Achievement), the row's placeholders where the art is missing;
 * dimmed until [unlocked] (a subscriber or buyer).
 */
class AchievementAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var unlocked = false
    private val achievements = AchievementReporter.unlockedIds().sorted().map { Achievement(it, 1) }

    override fun getItemCount() = achievements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_achievement_badge_list_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val achievement = achievements[position]
        achievement.getBadgeBitmap(context, achievement.collectedLevel)?.let {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_badge).setImageBitmap(it)
        }
        achievement.getBadgeLevelBitmap(context, achievement.collectedLevel)?.let {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_badge_level).setImageBitmap(it)
        }
        holder.itemView.alpha = if (unlocked) 1f else 0.4f
    }
}
