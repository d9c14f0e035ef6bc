/*
 * Each swatch is built in code as a square TextView with an oval GradientDrawable background.
 * Binding only reads the public fields, so a change to them shows after the next notify.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.PaintingTask

/**
 * The colour bar: one round swatch per colour group with its number. The selected group is
 * ringed and shows its painted/total count; while locked every swatch is dimmed and ignores clicks.
 */
class GroupIdAdapter(val context: Context) : RecyclerView.Adapter<GroupIdAdapter.GroupViewHolder>() {
    class GroupViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    var groups: List<PaintingTask.SectionGroup> = emptyList()
    var selectedGroup = -1
    var locked = false
    /**
     * These are the selected group's painted and total section counts, and only its swatch shows
     * them.
     */
    var groupSectionCount = 0
    var groupExecutedCount = 0
    /** Called with the group id of a tapped swatch. */
    var onGroupClick: ((Int) -> Unit)? = null

    /**
     * This replaces the list and redraws every row, with no diffing.
     */
    fun submitList(list: List<PaintingTask.SectionGroup>) {
        groups = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // Each swatch is 52dp square, with a margin of one eighth of that on every side.
        val size = HapticUtils.dpToPx(52f).toInt()
        val textView = TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(size / 8, size / 8, size / 8, size / 8) }
        }
        return GroupViewHolder(textView)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        val color = group.delegateColor
        val selected = group.groupId == selectedGroup
        // This is perceived brightness with weights 299/587/114 over 0–255 channels, so the
        // maximum is 255000. A sum above 150000 counts as light: yellow (255,255,0) gives 225930,
        // so its number is drawn black.
        val light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000
        holder.textView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setStroke(HapticUtils.dpToPx(if (selected) 3f else 1f).toInt(), if (selected) Color.DKGRAY else Color.LTGRAY)
        }
        holder.textView.setTextColor(if (light) Color.BLACK else Color.WHITE)
        // The numbers are 1-based positions, not group ids. The selected swatch adds a second
        // line, for example "3\n5/12".
        holder.textView.text = if (selected) "${position + 1}\n$groupExecutedCount/$groupSectionCount" else "${position + 1}"
        holder.textView.alpha = if (locked) 0.4f else 1f
        // The listener is set again on every bind. It checks locked at tap time and passes the
        // group id, not the position.
        holder.textView.setOnClickListener { if (!locked) onGroupClick?.invoke(group.groupId) }
    }
}
