package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.coloring.book.festival.paint.by.numbers.R

/**
 * Preview of a UGC task (argument key_id): its progress label first downloads the task, then,
 * once it reads "Play", hands it to the listener.
 */
class UgcPreviewDialog : BaseDialogFragment() {
    interface Listener {
        fun onPlay()
    }

    @JvmField var listener: Listener? = null
    @JvmField var viewModel: UgcPreviewViewModel? = null
    lateinit var tvProgress: AppCompatTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AppCompatTextView(inflater.context).also {
            tvProgress = it
            it.setText(R.string.ugc_preview_download)
            it.setOnClickListener(ViewClickDispatcher(this, 25))
        }

    fun onAction(action: String) = Analytics.logEventWithValue("UgcPreview_onClick", action)
}
