/*
 * After each edit it counts the lines of the laid-out text and trims the last character once the
 * text passes three lines.
 */
package com.ixvonix.lib

import android.text.Editable
import android.text.TextWatcher
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import java.util.ArrayDeque

/** Keeps the finish screen's greeting-card message within three lines, as the task detail dialog does. */
class LeaveMessageWatcher(private val activity: TaskFinishedWithRecommendListActivity) : TextWatcher {
    /**
     * Grows in steps of 2 and stops at 4, so at most two steps are taken.
     */
    private var shrink = 0.0f
    /**
     * Text lengths from before each step, with the most recent on top.
     */
    private val lastModify = ArrayDeque<Int>()
    private var lastLength = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val input = activity.etLeaveMessage ?: return
        // The field has no layout until it is first measured, so nothing is checked before then.
        val layout = input.layout ?: return
        val lineCount = layout.lineCount
        val tmp = lastLength
        lastLength = input.text?.length ?: 0
        // A third line was reached, so take a step and record the length from before this edit.
        if (lineCount > 2 && shrink < 4.0f) {
            shrink += 2.0f
            lastModify.push(tmp)
        } else if (lineCount < 3) {
            val length = input.text?.length ?: 0
            // Back under three lines, and the text is no longer than when the last step was taken,
            // so undo that step. Example: a step taken at length 40 is undone once the text is cut
            // to 40 or fewer characters.
            if (lastModify.size > 0 && lastModify.peek() >= length) {
                shrink -= 2.0f
                lastModify.pop()
            }
        }
        if (lineCount > 3) {
            // Deleting from the Editable here calls this watcher again.
            input.text?.let { text -> text.delete(text.length - 1, text.length) }
        }
    }
}
