/*
 * Feeds a looping marquee: it claims an effectively endless item count and wraps each position
 * onto the short list of icon/text pairs. When an index is out of range during binding, the
 * failure is reported to Crashlytics at a sampled rate. The listener is told once, on the first
 * bound item, that the marquee is showing.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import kotlin.random.Random

class StoryEventMarqueeAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = emptyList<Pair<Int?, String?>>()
    var listener: OnShownListener? = null

    override fun getItemCount(): Int {
        // Int.MAX_VALUE lets the list scroll practically without end, and onBindViewHolder wraps
        // each position back onto items.
        return if (items.isNotEmpty()) Int.MAX_VALUE else 0
    }

    class MarqueeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.iv_icon)
        val text: AppCompatTextView = view.findViewById(R.id.tv_text)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MarqueeViewHolder
        val (icon, text) = if (items.isNotEmpty()) {
            try {
                // With 3 items, position 7 binds items[7 % 3] = items[1].
                items[(position % items.size)]
            } catch (e: IndexOutOfBoundsException) {
                // The remote ratio, or 100 when it is zero or less, is compared with a random
                // value from 0 to 99. A ratio of 100 always reports, and 30 reports about 30% of
                // failures.
                if (FirebaseRemoteConfigManager.getInstance().getLong(FirebaseRemoteConfigManager.getInstance().defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio").let {
                        if (it > 0) {
                            it
                        } else {
                            100L
                        }
                    }.toInt()
                    > Random.nextInt(0, 100)) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                    }
                // Null sends binding to the elvis return, so the holder keeps whatever it showed
                // before.
                null
            }
        } else {
            null
        } ?: return
        viewHolder.icon.setImageResource(icon ?: 0)
        viewHolder.text.text = text ?: ""
        // notified is set only here and never reset in this class, so onShown fires once per
        // adapter.
        if (!notified) {
            notified = true
            listener?.onShown()
        }
    }

    var notified = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MarqueeViewHolder(
            LayoutInflater.from(context).inflate(R.layout.layout_story_event_marquee_item, parent, false)
        )
    }

    interface OnShownListener {

        fun onShown()
    }
}
