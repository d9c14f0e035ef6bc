/*
 * Shows one task's preview picture in a dialog and hands that task to the listener when start is
 * pressed. The task reaches the fragment only through newInstance.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PaintingTaskBrief

/** Preview of a user-made picture with a button that starts painting it. */
class PreviewDialogFragment : BaseDialogFragment() {
    interface Listener {
        fun onStart(task: PaintingTaskBrief)
    }

    var listener: Listener? = null
    /**
     * The task is kept only in this field and not in the arguments bundle, so a fragment the
     * system rebuilds has no task.
     */
    private var task: PaintingTaskBrief? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ugc_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no task there is nothing to show, so the dialog closes itself before it binds any
        // view.
        val task = task ?: return dismissAllowingStateLoss()
        Glide.with(this).load(task.getPreview(false, false)).into(view.findViewById<ImageView>(R.id.iv_preview))
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tv_start).setOnClickListener {
            // The listener is called first and the dialog closes afterwards; with no listener set,
            // the button only closes the dialog.
            listener?.onStart(task)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(task: PaintingTaskBrief) = PreviewDialogFragment().apply { this.task = task }
    }
}
