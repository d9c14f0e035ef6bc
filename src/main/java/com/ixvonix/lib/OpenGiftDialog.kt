/*
 * Dialog that shows a gift image loaded from imageUrl. A tap anywhere on its root view runs the
 * callback and then dismisses the dialog. imageUrl, callback and cardName are plain fields that
 * the caller sets before showing. They are not stored in arguments, so a recreated instance starts
 * with all three null. An open event tagged with cardName is logged when the view is set up.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R

class OpenGiftDialog : BaseDialogFragment() {

    private lateinit var imageView: AppCompatImageView

    var imageUrl: String? = null
    var callback: Callback? = null
    var cardName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_open_gift, container)
        dialog?.window?.let {
            WindowHelper.applyWindowStyle(0, it, 1)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity, no click handler, image load or analytics event is set up.
        val ctx = activity ?: return
        view.setOnClickListener {
            // The callback runs before dismiss, and only if one was assigned.
            callback?.let { it.onCallback() }
            dismiss()
        }
        imageView = view.findViewById<AppCompatImageView>(R.id.iv_open_gift)
        imageView.let {
            // The image is loaded only when a URL is set and the activity is still alive.
            // skipMemoryCache keeps Glide from serving or storing it in its memory cache.
            if (imageUrl != null) {
                if (ActivityUtils.isAlive(ctx)) {
                    Glide.with(ctx)
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .into(it)
                }
            }
        }
        // cardName may be null here, in which case the bundle holds a null string.
        Analytics.logEvent(Bundle().apply { putString("cardName", cardName) }, "Facebook_BonusWindow_onCreate")
    }

    interface Callback {
        fun onCallback()
    }

}
