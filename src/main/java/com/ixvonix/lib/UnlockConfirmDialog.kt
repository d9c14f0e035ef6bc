/*
 * A transparent, untitled dialog fragment inflated from dialog_unlock_confirm. It loads the
 * picture URL from its arguments into the preview image, and its confirm button calls a callback
 * that the caller sets. onConfirm is a plain field, so a dialog that the framework recreates has
 * no callback, and its button then only closes the dialog.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R

/** Shows a just-unlocked event picture ("preview_url"); its button runs onConfirm and closes the dialog. */
class UnlockConfirmDialog : BaseDialogFragment() {
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_unlock_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preview = view.findViewById<AppCompatImageView>(R.id.iv_preview)
        // Glide runs only while the preview's context is alive, because Glide.with rejects a
        // destroyed activity.
        if (ActivityUtils.isAlive(preview.context)) Glide.with(preview).load(arguments?.getString("preview_url")).into(preview)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            onConfirm?.invoke()
            // The state-loss variant lets the click close the dialog even after the host has saved
            // its state, where dismiss() would throw.
            dismissAllowingStateLoss()
        }
    }
}
