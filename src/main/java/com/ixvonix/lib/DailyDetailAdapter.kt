/*
 * Lays out daily painting tasks in a grid grouped by month, keeping its own item list next to the
 * parent adapter's. updateItems keeps only tasks dated today or earlier and inserts null padding
 * cells wherever the month changes. getItem, getItemCount and getItemViewType all read that padded
 * list. Each view type gets a today card, a dated cell or a hidden padding holder. bindItemState
 * fills in the day and month labels and records the positions that show a month in the
 * selectedDates set.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PaintingTaskBrief
import java.util.Calendar

class DailyDetailAdapter(context: Context, private val columnCount: Int) :
    PaintingTaskListAdapter(context, false, false, false, false, true, 0, false, 0, null, false) {

    /**
     * The padded list that backs this adapter; null entries are padding cells shown by
     * HiddenViewHolder.
     */
    private val items: ArrayList<PaintingTaskBrief?> = ArrayList()

    override fun isStaggered() = false

    /**
     * Passed to each DateViewHolder when it is created, and bindItemState adds to it the positions
     * that show a month label. Reassigning this property does not affect holders that already hold
     * the old set.
     */
    var selectedDates: LinkedHashSet<Int> = LinkedHashSet()

    override fun updateItems(originList: List<PaintingTaskBrief>) {
        super.updateItems(originList)
        items.clear()
        originList.forEachIndexed { i, brief ->
            if (brief.beforeOrToday()) {
                if (items.isEmpty()) {
                    items.add(brief)
                } else {
                    // Compares with the previous task in the unfiltered list, not with the last
                    // item that was added.
                    val lastBrief = originList[i - 1]
                    if (lastBrief.dateMonth != brief.dateMonth) {
                        // Fill the last row with empty cells so that a new month starts on a new row
                        val nullCount =
                            (columnCount - (items.size - 1) % columnCount) % columnCount
                        repeat(nullCount) {
                            items.add(null)
                        }
                    }
                    items.add(brief)
                }
            }
        }
        // The whole list is refreshed because the padding shifts positions.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): PaintingTaskBrief? {
        return try {
            // Indexes past the end return null, the same as padding cells.
            items[position]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can become the today card.
        if (position == 0) {
            val item = getItem(0)
            // The first item gets its own layout when it is today's task
            val isToday = item?.dateYear?.let { dateYear ->
                val year = dateYear.toInt()
                item.dateMonth?.let { dateMonth ->
                    val month = dateMonth.toInt()
                    item.dateDay?.let { dateDay ->
                        val day = dateDay.toInt()
                        val calendar = Calendar.getInstance()
                        // Calendar.MONTH counts from zero, so 1 is added to match the task's
                        // month, which counts from one.
                        year == calendar.get(Calendar.YEAR) &&
                            month == calendar.get(Calendar.MONTH) + 1 &&
                            day == calendar.get(Calendar.DAY_OF_MONTH)
                    }
                }
            } ?: false
            if (isToday) {
                return 1
            }
        }
        // Padding cells get type 0 (hidden), and any other task gets type 2 (dated cell).
        return if (getItem(position) == null) 0 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 and any unknown type fall through to the hidden holder. DateViewHolder receives
        // the selectedDates set as it is at creation time.
        return when (viewType) {
            1 -> TodayViewHolder(
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.layout_module_daily_detail_today,
                        parent,
                        false
                    ),
                itemActionListener
            )
            2 -> DateViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_module_daily_detail_item, parent, false),
                itemActionListener,
                selectedDates
            )
            else -> HiddenViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_module_daily_detail_item, parent, false),
                itemActionListener
            )
        }
    }

    override fun bindItemState(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindItemState(holder, position)
        when (holder) {
            is DateViewHolder -> {
                // Positions 0 and 1 always show the month. Later positions show it when the month
                // differs from the previous entry, which includes the first cell after padding,
                // because a padding cell's month is null.
                val showMonth = if (position < 2) {
                    true
                } else {
                    getItem(position)?.dateMonth != getItem(position - 1)?.dateMonth
                }
                val monthText = getItem(position)?.dateMonth
                val dateLabelText = getItem(position)?.dateDay
                if (monthText != null && dateLabelText != null) {
                    if (!StringUtils.isEmpty(dateLabelText)) {
                        holder.dateLabel.text = dateLabelText
                        holder.dateLabel.visibility = View.VISIBLE
                    } else {
                        holder.dateLabel.visibility = View.GONE
                    }
                    if (showMonth) {
                        try {
                            // Adds this position to the set the holder was given at creation.
                            holder.recordedPositions.add(holder.position)
                            holder.monthLabel.text = holder.itemView.context.resources
                                .getStringArray(R.array.month)[monthText.toInt() - 1]
                            holder.monthLabel.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            holder.monthLabel.visibility = View.GONE
                        }
                    } else {
                        holder.monthLabel.visibility = View.GONE
                    }
                } else {
                    holder.dateLabel.visibility = View.GONE
                    holder.monthLabel.visibility = View.GONE
                }
            }
        }
    }

    internal class DateViewHolder(view: View, listener: ItemActionListener?, record: LinkedHashSet<Int>) :
        PaintingTaskViewHolder(view, listener, 0) {

        val recordedPositions: MutableSet<Int> = record

        /**
         * Progress updates are ignored for dated cells.
         */
        override fun setProgress(progress: Int) {
        }

        val dateLabel: AppCompatTextView = view.findViewById(R.id.tv_date_label)
        val monthLabel: AppCompatTextView = view.findViewById(R.id.tv_month)

    }

    internal class TodayViewHolder(view: View, listener: ItemActionListener?) :
        PaintingTaskViewHolder(view, listener, 0) {

        override fun setProgress(progress: Int) {
        }

        override fun setVideoAdVisible(visible: Boolean) {
        }

        val layoutItem: View = view.findViewById(R.id.layout_item)

        /**
         * Shows the today badge and tints the preview card. When the layout has a preview
         * container, it also sets 4 dp margins on all sides.
         */
        init {
            val cardPreviewContainer: CardView? = view.findViewById(R.id.card_preview_container)
            val previewCard: CardView = view.findViewById(R.id.preview_card)
            val iconToday: AppCompatImageView = view.findViewById(R.id.iv_today_label)
            val tvCountdownTimeName: AppCompatTextView = view.findViewById(R.id.tv_countdown_time_name)
            val tvCountdownTimeValue: AppCompatTextView = view.findViewById(R.id.tv_countdown_time_value)
            iconToday.visibility = View.VISIBLE

            previewCard.setCardBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.module_daily_color
                )
            )
            if (cardPreviewContainer != null) {
                val params = cardPreviewContainer.layoutParams as ViewGroup.MarginLayoutParams
                val margin = ActivityUtils.roundToInt(
                    HapticUtils.dpToPx(
                        4f
                    )
                )
                params.setMargins(margin, margin, margin, margin)
                cardPreviewContainer.layoutParams = params
            }
        }
    }

    internal class HiddenViewHolder(view: View, listener: ItemActionListener?) :
        PaintingTaskViewHolder(view, listener, 0) {
        init {
            // Padding cells are created with their view already hidden.
            view.visibility = View.GONE
        }
    }


}
