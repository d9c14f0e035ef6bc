/*
 * Resolves the event once in onCreate and keeps it in event, then onViewCreated loads its poster,
 * wires the two buttons and records the showing. The window gets a see-through background and no
 * title before the layout is inflated. Both buttons dismiss the dialog and log which one was
 * pressed, keyed by the event id. Go also calls the listener first.
 */
package com.ixvonix.lib

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.BadgeEventInfo

/**
 * Guide popup for one badge event, found through the "id" argument: shows the event poster; the
 * button confirms (the listener opens the event), close only dismisses. Closes itself when no event
 * matches.
 */
class BadgeEventGuideDialog : BaseDialogFragment() {
    @JvmField
    var listener: Callback? = null
    /**
     * Stays null until onCreate, and also when no event matches the id.
     */
    private var event: BadgeEventInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        event = BadgeEventInfo.getEvent(arguments?.getString("id"))
        // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved its
        // state.
        if (event == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.let {
            // Colour 0 is fully transparent, so only the inflated layout shows and the default
            // dialog frame does not.
            it.setBackgroundDrawable(ColorDrawable(0))
            // Window features must be requested before the content is set, which is why this runs
            // here, ahead of inflation.
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.dialog_badge_event_guide, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no event or no id, the buttons stay unwired and nothing is recorded or logged.
        val e = event ?: return
        val id = e.id ?: return
        val ivImage = view.findViewById<AppCompatImageView>(R.id.iv_image)
        e.badgeImgPoster?.let {
            // The poster is loaded only while ActivityUtils.isAlive reports the image view's
            // context alive.
            if (ActivityUtils.isAlive(ivImage.context)) {
                GlideLoader.load(ivImage, it).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage)
            }
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
            Analytics.logEvent(BundleUtils.bundleOf("button", "close", "eventKey", id), "BadgeEvent_GuideDialog_onClick")
        }
        view.findViewById<View>(R.id.iv_button).setOnClickListener {
            // The listener runs before the dismissal; with no listener set, the button only
            // dismisses.
            listener?.onConfirm()
            dismissAllowingStateLoss()
            Analytics.logEvent(BundleUtils.bundleOf("button", "go", "eventKey", id), "BadgeEvent_GuideDialog_onClick")
        }
        // This runs on every view creation, so a recreated dialog records and logs the showing
        // again.
        e.recordShownGuideDialog()
        Analytics.logEvent(BundleUtils.bundleOf("eventKey", id), "BadgeEvent_GuideDialog_show")
    }

    interface Callback {
        fun onConfirm()
    }

    companion object Factory {
        /** Not cancelable; the event id travels in the "id" argument. */
        @JvmStatic
        fun createInstance(eventId: String) = BadgeEventGuideDialog().apply {
            // Back presses and outside touches cannot close the dialog; only its two buttons do.
            isCancelable = false
            arguments = Bundle().apply { putString("id", eventId) }
        }
    }
}
