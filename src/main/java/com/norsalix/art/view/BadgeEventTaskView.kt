/*
 * Setting taskBrief stores it and starts a GlideLoader load of its preview into this view.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixvonix.lib.GlideLoader
import com.norsalix.art.model.PaintingTaskBrief

/** One task slot of the badge event: shows the task preview. */
class BadgeEventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var taskBrief: PaintingTaskBrief? = null
        set(value) {
            field = value
            // Each assignment starts a new load, so setting the same task again reloads its
            // preview.
            GlideLoader.load(this, value?.getPreview(false, false)).into(this)
        }
}
