package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The honour page's achievements (those unlocked on this device); shown dimmed until [unlocked] (a subscriber or buyer). */
class AchievementAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var unlocked = false
    private val ids = AchievementReporter.unlockedIds().sorted()

    override fun getItemCount() = ids.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = ids[position]
        holder.itemView.alpha = if (unlocked) 1f else 0.4f
    }
}
