/*
 * Binds a list of BadgeQuestData to badge cards in a RecyclerView. Setting badges redraws the
 * whole list. Each holder keeps the click listener that was set when the holder was created.
 * Binding a card loads its image, sets its title and attaches the click and download handlers.
 */
package com.ixvonix.lib

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R

/**
 * Badge quests as badge cards (all badges, or the collected ones). A tap goes to
 * onBadgeClickListener; when that is a [Listener], each card also offers the badge download.
 */
class BadgeAdapter(activity: FragmentActivity) : RecyclerView.Adapter<BadgeAdapter.BadgeHolder>() {
    private val context: Context = activity
    /**
     * This is read when a holder is created, so set it before the list is first laid out. Holders
     * made earlier keep the old listener.
     */
    var onBadgeClickListener: OnBadgeClickListener? = null

    var badges: List<BadgeQuestData> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment rebinds the whole list; items are not compared one by one.
            notifyDataSetChanged()
        }

    interface OnBadgeClickListener {
        fun onBadgeClick(badge: BadgeQuestData)
    }

    interface Listener : OnBadgeClickListener {
        fun onBadgeDownload(badge: BadgeQuestData)
    }

    class BadgeHolder(view: View, @JvmField val badgeClickListener: OnBadgeClickListener?) : RecyclerView.ViewHolder(view) {
        val badgeImage: AppCompatImageView = view.findViewById(R.id.iv_badge)
        val titleText: AppCompatTextView = view.findViewById(R.id.tv_badge_title)
        val downloadButton: View = view.findViewById(R.id.iv_badge_download)
    }

    override fun getItemCount() = badges.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BadgeHolder(LayoutInflater.from(context).inflate(R.layout.layout_badge_list_item, parent, false), onBadgeClickListener)

    override fun onBindViewHolder(holder: BadgeHolder, position: Int) {
        val badge = badges[position]
        // The image load is skipped when the context's activity is no longer alive. The title and
        // handlers are still set.
        if (ActivityUtils.isAlive(context)) {
            Glide.with(context).load(badge.imageUrl).into(holder.badgeImage)
        }
        holder.titleText.text = badge.title
        holder.itemView.setOnClickListener(MultiClickListener(1, holder, badge))
        // Downloads are offered only when the holder's listener also implements Listener. A plain
        // OnBadgeClickListener, or null, hides the download button.
        val downloader = holder.badgeClickListener as? Listener
        holder.downloadButton.isVisible = downloader != null
        // The click handler is set even when the button is hidden. With no Listener, the ?. call
        // makes it do nothing.
        holder.downloadButton.setOnClickListener { downloader?.onBadgeDownload(badge) }
    }
}
